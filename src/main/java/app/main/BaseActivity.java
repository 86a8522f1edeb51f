/*
 * Gives a plain platform Activity the AndroidX pieces the app needs: a lifecycle registry fed from
 * the activity's callbacks, a back dispatcher, a fragment manager, and a small result-launcher
 * registry. Launchers record their contract and callback by index, and that index is the request
 * code, so results and permission answers route back by position. Lifecycle events are raised
 * after super on the way in and before super on the way out. Observers therefore see the state the
 * activity is in.
 */
package app.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.backpress.OnBackPressedDispatcher;

import java.util.ArrayList;

/**
 * MainActivity's base. It joins the activity's lifecycle, its result launchers and its back
 * dispatcher to the platform activity.
 */
public class BaseActivity extends Activity implements LifecycleOwner {
   public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
   /**
    * The fallback calls the platform's own onBackPressed, so a press that no handler takes
    * finishes the activity the usual way; calling this.onBackPressed here would loop back into the
    * dispatcher.
    */
   public final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(() -> super.onBackPressed());
   public final FragmentManager fragmentManager = new FragmentManager();
   // Index i holds the contract and callback of request code i.
   public final ArrayList<ActivityResultContract> contracts = new ArrayList<>();
   public final ArrayList<ActivityResultCallback> callbacks = new ArrayList<>();

   @Override
   public Lifecycle getLifecycle() {
      return this.lifecycleRegistry;
   }

   public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
      return this.backDispatcher;
   }

   // Registers a contract and returns its launcher. Kind 2 asks for a permission; the others start
   // an activity for its result.
   public final ActivityResultLauncher registerForActivityResult(ActivityResultContract contract, ActivityResultCallback callback) {
      // Codes are handed out in registration order from 0, so launchers must be registered in the
      // same order on each creation for a result to reach the right callback.
      int requestCode = this.contracts.size();
      this.contracts.add(contract);
      this.callbacks.add(callback);
      return new ActivityResultLauncher() {
         @Override
         public void launch(Object input) {
            // Kind 2 sends the input as a single permission name; its answer arrives in
            // onRequestPermissionsResult under the same code.
            if (contract.kind == 2) {
               BaseActivity.this.requestPermissions(new String[]{(String) input}, requestCode);
            } else {
               BaseActivity.this.startActivityForResult(contract.createIntent(input), requestCode);
            }
         }
      };
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The platform back dispatcher exists from API 33; below that, back arrives only through
      // onBackPressed. Registration is synced to the current enabled state at once.
      if (Build.VERSION.SDK_INT >= 33) {
         this.backDispatcher.platformDispatcher = this.getOnBackInvokedDispatcher();
         this.backDispatcher.updateRegistration(this.backDispatcher.hasEnabledCallbacks);
      }
      // As a fragment host does, the fragment manager's back handler joins the dispatcher.
      this.fragmentManager.onBackPressedDispatcher = this.backDispatcher;
      // With the activity as owner, the handler takes presses only between ON_START and ON_STOP.
      this.backDispatcher.addCallback(this, this.fragmentManager.onBackPressedCallback);
      this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
   }

   @Override
   protected void onStart() {
      super.onStart();
      this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
   }

   @Override
   protected void onPause() {
      this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
      super.onPause();
   }

   @Override
   protected void onStop() {
      this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
      super.onStop();
   }

   @Override
   protected void onDestroy() {
      this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
      super.onDestroy();
   }

   @Override
   public void onBackPressed() {
      // When no platform callback is registered, back arrives here and goes through the same
      // handler list as the gesture path.
      this.backDispatcher.handleBackPress();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Codes outside the registry are ignored.
      if (requestCode >= 0 && requestCode < this.contracts.size()) {
         this.callbacks.get(requestCode).onActivityResult(this.contracts.get(requestCode).parseResult(resultCode, data));
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode >= 0 && requestCode < this.contracts.size()) {
         // Only the first result counts, matching launch, which asks for one permission; an empty
         // array, as from an interrupted request, counts as denied.
         boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
         // The permission callback receives a Boolean, where the result callbacks receive the
         // contract's parsed output.
         this.callbacks.get(requestCode).onActivityResult(granted);
      }
   }
}
