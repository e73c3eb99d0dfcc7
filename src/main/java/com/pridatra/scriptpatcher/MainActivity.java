/*
 * Hosts the app's screens behind a splash screen, asks the consent SDK for updated consent
 * information, and starts the Mobile Ads SDK at most once through an atomic flag. onCreate forces
 * light mode, inflates a coordinator layout with a toolbar, makes that toolbar the action bar, and
 * ties it to the navigation graph of the nav_host container. The remaining overrides handle the
 * options menu, the answer to permission request code 1, and up navigation through the same
 * AppBarConfiguration.
 */
package com.pridatra.scriptpatcher;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.splashscreen.SplashScreen;
import androidx.customview.widget.Openable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.viewbinding.ViewBindings;

import app.adapter.MultiTypeAdapter;

import callbacks.IndexedCallback;
import callbacks.IndexedRunnable;
import callbacks.IndexedTargetCallback;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

import platform.PermissionDialogs;

public class MainActivity extends AppCompatActivity {
   public static final int DEFAULT_FLAG = 0;
   public AppBarConfiguration appBarConfiguration;
   public MultiTypeAdapter binding;
   public ConsentInformation consentInformation;
   /**
    * getAndSet flips the flag and returns its old value, so only the first path to reach it calls
    * MobileAds.initialize.
    */
   public final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // The splash screen is installed before super.onCreate, as the splash screen library
      // requires.
      SplashScreen splashScreen = SplashScreen.installSplashScreen(this);

      super.onCreate(savedInstanceState);

      ConsentRequestParameters consentcheck = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)
              .build();

      consentInformation = UserMessagingPlatform.getConsentInformation(this);
      // The two callbacks receive the update's success and failure outcomes; the request does not
      // block onCreate.
      consentInformation.requestConsentInfoUpdate(
              this,
              consentcheck,
              new IndexedTargetCallback(this, 6),
              new IndexedCallback(29)
      );

      // canRequestAds reflects consent already stored from an earlier session, so on a first
      // launch this may be false until the update completes.
      if (consentInformation.canRequestAds()) {
         // Check if you can initialize the Google Mobile Ads SDK in parallel
         // while checking for new consent information. Consent obtained in
         // the previous session can be used to request ads.
         if (!mobileAdsInitialized.getAndSet(true)) {
            MobileAds.initialize(this);
         }
      }

      // The splash screen stays up for as long as this condition keeps returning true.
      splashScreen.setKeepOnScreenCondition(new IndexedCallback(28));

      int delay = 4000;
      // The runnable is posted to the main thread's handler and runs 4000 ms (4 seconds) later.
      new Handler().postDelayed(new IndexedRunnable(16), delay);

      // Switch the default night mode and re-apply it to every live delegate
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

      // Inflated without a parent; the toolbar lookup must succeed, or the exception names the
      // missing ID.
      View view = this.getLayoutInflater().inflate(2131558428, null, false);
      CoordinatorLayout root = (CoordinatorLayout)view;
      Toolbar toolbar = ViewBindings.findChildViewById(view, 2131362423);
      if (toolbar == null) {
         String resourceName = view.getResources().getResourceName(2131362423);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      this.binding = new MultiTypeAdapter(root, toolbar);
      this.setContentView(root);
      // The toolbar stored in the binding becomes the support action bar before navigation is
      // wired to it.
      this.setSupportActionBar((Toolbar)this.binding.delegate);
      NavController controller = Navigation.findNavController(this, R.id.nav_host);
      AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(controller.getGraph());
      // Built from the whole graph, which makes the graph's start destination the top-level
      // destination.
      this.appBarConfiguration = builder.build();
      // The action bar follows the current destination, the one already shown included.
      NavigationUI.setupActionBarWithNavController(this, controller, this.appBarConfiguration);
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(2131689474, menu);
      return true;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // This menu item is consumed by returning true without doing anything else; other items go
      // to the default handling.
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
         // An empty grantResults array, as when a request is interrupted, is treated as a denial.
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PermissionDialogs.onPermissionGranted(this);
         } else {
            PermissionDialogs.showPermissionDenied(this, this.getString(2132017440), this.getString(2132017441));
         }
      }
   }

   @Override
   public final boolean onSupportNavigateUp() {
      NavController controller = Navigation.findNavController(this, R.id.nav_host);
      AppBarConfiguration configuration = this.appBarConfiguration;
      NavDestination destination = controller.getCurrentDestination();
      Openable openable = configuration.getOpenableLayout();
      // With an openable layout on a top-level destination, the up button opens that layout
      // instead of navigating.
      if (openable != null && destination != null && configuration.getTopLevelDestinations().contains(destination.getId())) {
         openable.open();
      } else {
         // When navigateUp cannot go back, the fallback listener is tried first and then the
         // default activity handling.
         if (!controller.navigateUp()) {
            AppBarConfiguration.OnNavigateUpListener fallback = configuration.getFallbackOnNavigateUpListener();
            if (fallback != null) {
               fallback.onNavigateUp();
               throw null;
            }

            // This falls back to the default up handling only when controller.navigateUp() returns false.
            if (!super.onSupportNavigateUp()) {
               return false;
            }
         }

      }
      return true;
   }
}
