package com.pridatra.scriptpatcher;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.IndexBasedArrayIterator;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.splashscreen.SplashScreen;
import androidx.customview.widget.Openable;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AbstractAppBarOnDestinationChangedListener;
import androidx.navigation.ui.ActionBarOnDestinationChangedListener;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.viewbinding.ViewBindings;

import callbacks.IndexedCallback;
import callbacks.IndexedTargetCallback;

import collections.DequeList;

import com.applovin.impl.sdk.y_2;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import common.MainBinding;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import platform.PermissionDialogs;

public class MainActivity extends AppCompatActivity {
   public static final int DEFAULT_FLAG = 0;
   public AppBarConfiguration appBarConfiguration;
   public MainBinding binding;
   public ConsentInformation consentInformation;
   public final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // The splash screen is installed before super.onCreate, as the SplashScreen API requires.
      SplashScreen splashScreen = SplashScreen.a(this);

      super.onCreate(savedInstanceState);

      ConsentRequestParameters consentcheck = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)
              .build();

      consentInformation = UserMessagingPlatform.getConsentInformation(this);
      consentInformation.requestConsentInfoUpdate(
              this,
              consentcheck,
              new IndexedTargetCallback(this, 6),
              new IndexedCallback(29)
      );

      // Consent from a previous session is checked right away, without waiting for the update
      // requested above.
      if (consentInformation.canRequestAds()) {
         // Check if you can initialize the Google Mobile Ads SDK in parallel
         // while checking for new consent information. Consent obtained in
         // the previous session can be used to request ads.
         if (!mobileAdsInitialized.getAndSet(true)) {
            MobileAds.initialize(this);
         }
      }

      splashScreen.b(new IndexedCallback(28));

      int delay = 4000;
      // A Handler made here binds to the main looper, since onCreate runs on the main thread. The
      // task runs 4000 ms (4 s) later.
      new Handler().postDelayed(new y_2(16), delay);

      // Switch the default night mode and re-apply it to every live delegate
      if (AppCompatDelegate.c != 1) {
         AppCompatDelegate.c = 1;
         synchronized (AppCompatDelegate.j) {
            IndexBasedArrayIterator iterator = (IndexBasedArrayIterator)AppCompatDelegate.i.iterator();
            while (iterator.hasNext()) {
               AppCompatDelegate delegate = (AppCompatDelegate)((WeakReference)iterator.next()).get();
               // The delegates are held weakly; ones already collected come back null and are
               // skipped.
               if (delegate != null) {
                  delegate.d();
               }
            }
         }
      }

      View view = this.getLayoutInflater().inflate(2131558428, null, false);
      CoordinatorLayout root = (CoordinatorLayout)view;
      Toolbar toolbar = (Toolbar)ViewBindings.a(2131362423, view);
      if (toolbar == null) {
         String resourceName = view.getResources().getResourceName(2131362423);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      this.binding = new MainBinding(root, toolbar);
      this.setContentView(root);
      this.setSupportActionBar((Toolbar)this.binding.toolbar);
      NavController controller = Navigation.a(this);
      AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(controller.i());
      this.appBarConfiguration = new AppBarConfiguration(builder.a);
      AbstractAppBarOnDestinationChangedListener listener = new ActionBarOnDestinationChangedListener(this, this.appBarConfiguration);
      controller.p.add(listener);
      DequeList backQueue = controller.g;
      // The listener is called once with the current back-stack top, so the action bar reflects a
      // destination already shown. With an empty back stack it waits for the next change.
      if (!backQueue.isEmpty()) {
         NavBackStackEntry entry = (NavBackStackEntry)backQueue.last();
         listener.a(controller, entry.c, entry.a());
      }
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(2131689474, menu);
      return true;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // This item is consumed with no action.
      if (item.getItemId() == 2131361860) {
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 1) {
         // An empty result array (request cancelled) counts as a denial, like any code other than
         // 0 (PERMISSION_GRANTED).
         if (grantResults.length > 0 && grantResults[0] == 0) {
            PermissionDialogs.onPermissionGranted(this);
         } else {
            PermissionDialogs.showPermissionDenied(this, this.getString(2132017440), this.getString(2132017441));
         }
      }
   }

   @Override
   public final boolean onSupportNavigateUp() {
      NavController controller = Navigation.a(this);
      AppBarConfiguration configuration = this.appBarConfiguration;
      NavDestination destination = controller.g();
      Openable openable = configuration.b;
      if (openable != null && destination != null && configuration.a(destination)) {
         openable.a();
      } else {
         if (!controller.n()) {
            AppBarConfiguration.OnNavigateUpListener fallback = configuration.c;
            if (fallback != null) {
               fallback.b();
               throw null;
            }

            // This falls back to the default up handling only when controller.n() returns false.
            if (!super.onSupportNavigateUp()) {
               return false;
            }
         }

      }
      return true;
   }
}
