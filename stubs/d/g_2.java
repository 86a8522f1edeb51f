// Stand-in for androidx.activity's ActivityResultLauncher: R(input) launches the registered contract.
package d;

public abstract class g_2 {
    public abstract void R(Object input);
}
