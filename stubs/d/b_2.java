// Stand-in for androidx.activity's ActivityResultCallback: a(result) receives the parsed result.
package d;

public interface b_2 {
    void a(Object result);
}
