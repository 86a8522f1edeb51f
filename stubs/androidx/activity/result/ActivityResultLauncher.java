// Stand-in for androidx.activity's ActivityResultLauncher: launch(input) launches the registered contract.
package androidx.activity.result;

public abstract class ActivityResultLauncher {
    public abstract void launch(Object input);
}
