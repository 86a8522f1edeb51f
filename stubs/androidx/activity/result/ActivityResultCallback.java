// Stand-in for androidx.activity's ActivityResultCallback: onActivityResult(result) receives the parsed result.
package androidx.activity.result;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
