/*
 * Builds the home screen, wires its controls, and fills a promotion section from remote
 * configuration. onCreateView checks that every required child view exists and packs them into the
 * binding; onViewCreated, which needs that binding, sets a one-hour minimum fetch interval, loads
 * in-app defaults from an XML resource, starts a fetch followed by activation, subscribes a
 * realtime update handler and prepares a process-wide interstitial ad manager. loadPromoApps reads
 * the promoteApps parameter, preferring the activated value over the defaults, and adds one card
 * per active app through addPromoCard. onDestroyView undoes the realtime subscription and drops
 * the binding, so binding-based methods must not run after it.
 */
package com.pridatra.scriptpatcher;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import callbacks.IndexedCallback;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import concurrent.DirectExecutor;

import configstore.ConfigSnapshot;
import configstore.FetchContinuation;
import configstore.FetchHandler;
import configstore.FetchMetadata;
import configstore.ParameterReader;

import databinding.FragmentFirstBinding;

import dispatch.ListenerRunnable;

import helpers.ConfigUpdateHandler;
import helpers.FragmentCallbacks;
import helpers.InterstitialAdManager;
import helpers.OptionClickListener;
import helpers.PromoClickListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import platform.ServiceApp;

import remoteconfig.ActivateContinuation;
import remoteconfig.ConfigRealtimeHandler;
import remoteconfig.FetchSettings;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigRegistry;
import remoteconfig.SettingsCallable;

import services.AppServices;

public class FirstFragment extends Fragment {
   /**
    * Set in onCreateView and cleared in onDestroyView; it is null outside that window.
    */
   public FragmentFirstBinding binding;
   /**
    * Points at the shared InterstitialAdManager.instance, not a manager owned by this fragment.
    */
   public InterstitialAdManager adHelper;
   /**
    * Assigned in onViewCreated; onDestroyView locks on it, so it relies on onViewCreated having
    * run first.
    */
   private ConfigRealtimeHandler realtimeHandler;
   /**
    * The listener registered with realtimeHandler; the same object must be passed to remove so the
    * subscription is actually dropped.
    */
   private ConfigUpdateHandler updateHandler;

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      // Stays hidden until loadPromoApps finds promo JSON whose isActive is true.
      this.binding.promoSection.setVisibility(View.GONE);
      ServiceApp app = ServiceApp.getDefault();
      app.checkActive();
      RemoteConfigClient config = ((RemoteConfigRegistry)app.components.get(RemoteConfigRegistry.class)).getDefaultConfig();
      FetchSettings settingsBuilder = new FetchSettings();
      // 3600 seconds is one hour. The value is copied into a second settings object, and that
      // second object is what gets submitted.
      settingsBuilder.minimumFetchIntervalSeconds = 3600L;
      FetchSettings settings = new FetchSettings();
      settings.minimumFetchIntervalSeconds = settingsBuilder.minimumFetchIntervalSeconds;
      // Tasks.call submits the settings update to the config's executor, and the returned task is
      // never awaited.
      Tasks.call(config.executor, new SettingsCallable(config, 0, settings));

      // Read the in-app defaults from the bundled XML resource
      Context context = config.context;
      // Maps each key string to its value string; a key that appears twice keeps its last value,
      // because put overwrites.
      HashMap defaults = new HashMap<>();
      try {
         Resources resources = context.getResources();
         if (resources == null) {
            Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
         } else {
            XmlPullParser xml = resources.getXml(2132213765);
            int eventType = xml.getEventType();
            String tag = null;
            String key = null;
            String value = null;
            // Uses the XmlPullParser event codes: 1 is END_DOCUMENT, 2 is START_TAG, 3 is END_TAG
            // and 4 is TEXT. The loop stops at the end of the document.
            for (; eventType != 1; eventType = xml.next()) {
               if (eventType == 2) {
                  // Remembers the most recently opened tag so the next text event can be routed to
                  // key or value.
                  tag = xml.getName();
               } else if (eventType == 3) {
                  // For example, an entry element holding a key element with text a and a value
                  // element with text b stores a=b. An entry that lacks either part is logged and
                  // skipped, and the pair is reset so it cannot leak into the next entry.
                  if (xml.getName().equals("entry")) {
                     if (key != null && value != null) {
                        defaults.put(key, value);
                     } else {
                        Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                     }
                     key = null;
                     value = null;
                  }
                  // Clearing the tag after any closing tag means text that appears before the next
                  // opening tag is ignored.
                  tag = null;
               } else if (eventType == 4 && tag != null) {
                  switch (tag) {
                     case "key":
                        key = xml.getText();
                        break;
                     case "value":
                        value = xml.getText();
                        break;
                     default:
                        Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                        break;
                  }
               }
            }
         }
      } catch (XmlPullParserException | IOException e) {
         Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
      }

      try {
         ConfigSnapshot.Builder containerBuilder = ConfigSnapshot.newBuilder();
         // The flat string map becomes the configs JSON of a snapshot, which is then stored in the
         // defaults cache asynchronously.
         containerBuilder.configs = new JSONObject(defaults);
         ConfigSnapshot snapshot = containerBuilder.build();
         config.defaultsCache.put(snapshot).onSuccessTask(DirectExecutor.INSTANCE, new IndexedCallback(26));
      } catch (JSONException e) {
         Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
         // The resulting task is discarded, so a bad defaults map only produces a log line.
         Tasks.forResult(null);
      }

      // Fetch with the stored minimum interval, then activate the fetched values
      FetchHandler fetchHandler = config.fetchHandler;
      FetchMetadata metadata = fetchHandler.metadata;
      long defaultInterval = FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL;
      // Uses the interval stored in preferences, or the class default when none has been stored
      // yet.
      long minimumInterval = metadata.preferences.getLong("minimum_fetch_interval_in_seconds", defaultInterval);
      // Works on a copy, so the fetch-type header never enters the handler's shared customHeaders
      // map.
      HashMap headers = new HashMap<>(fetchHandler.customHeaders);
      headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
      Task cachedTask = fetchHandler.fetchedCache.get();
      FetchContinuation fetchContinuation = new FetchContinuation(fetchHandler, minimumInterval, headers);
      // The fetch continuation runs on the fetch executor only after the cached fetched snapshot
      // has been read.
      Task fetchTask = cachedTask.continueWithTask(fetchHandler.executor, fetchContinuation).onSuccessTask(DirectExecutor.INSTANCE, new IndexedCallback(27));
      // Activation runs only if the fetch task succeeds. The completion listener is bound to the
      // activity, and the Tasks API drops activity-scoped listeners when that activity stops.
      fetchTask.onSuccessTask(config.executor, new ActivateContinuation(config)).addOnCompleteListener(this.requireActivity(), new FragmentCallbacks(this));

      this.updateHandler = new ConfigUpdateHandler(this, config);
      this.realtimeHandler = config.realtimeHandler;
      // The listener is added and the handler started under one lock on the handler; onDestroyView removes it.
      synchronized (realtimeHandler) {
         realtimeHandler.listeners.add(updateHandler);
         realtimeHandler.start();
      }

      FragmentActivity activity = this.getActivity();
      // The manager is built once per process. Later fragments reuse it, and its flags start out
      // false. The listener is set before loadAd so that load callbacks reach the manager.
      if (InterstitialAdManager.instance == null) {
         InterstitialAdManager manager = new InterstitialAdManager();
         manager.isLoaded = false;
         manager.isShowing = false;
         manager.isPending = false;
         InterstitialAdManager.instance = manager;
         manager.interstitialAd = new MaxInterstitialAd(activity.getString(2132017326), activity);
         manager.interstitialAd.setListener(manager);
         manager.loadAd();
      }
      InterstitialAdManager manager = InterstitialAdManager.instance;
      // Reassigned on every call so the shared manager refers to the activity currently hosting
      // this fragment.
      manager.activity = activity;
      this.adHelper = manager;

      // The mediation provider is set before initializeSdk is called.
      AppLovinSdk.getInstance(this.requireContext()).setMediationProvider("max");
      AppLovinSdk.initializeSdk(this.requireContext(), new FragmentCallbacks(this));
      // One listener type serves all ten controls; each control gets this fragment and its own
      // index, from 0 to 9.
      this.binding.actionButton.setOnClickListener(new OptionClickListener(this, 2));
      this.binding.optionOne.setOnClickListener(new OptionClickListener(this, 3));
      this.binding.optionTwo.setOnClickListener(new OptionClickListener(this, 4));
      this.binding.optionThree.setOnClickListener(new OptionClickListener(this, 5));
      this.binding.optionFour.setOnClickListener(new OptionClickListener(this, 6));
      this.binding.iconButtonTwo.setOnClickListener(new OptionClickListener(this, 7));
      this.binding.iconButtonThree.setOnClickListener(new OptionClickListener(this, 8));
      this.binding.iconButtonOne.setOnClickListener(new OptionClickListener(this, 9));
      this.binding.extraOptionTwo.setOnClickListener(new OptionClickListener(this, 0));
      this.binding.extraOptionOne.setOnClickListener(new OptionClickListener(this, 1));
   }

   /**
    * Apps whose isActive is false add nothing. A missing key throws JSONException, which the
    * caller's loop does not catch per card, so the remaining cards are skipped.
    */
   public final void addPromoCard(JSONObject app) throws JSONException {
      if (app.getBoolean("isActive")) {
         LayoutInflater inflater = (LayoutInflater)this.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View card = inflater.inflate(2131558545, this.binding.promoAppsContainer, false);
         // An empty gifUrl selects the text card with name, description and icon. Otherwise only
         // the GIF layout is filled and shown.
         if (app.getString("gifUrl").isEmpty()) {
            LinearLayout cardLayout = (LinearLayout)card.findViewById(2131362289);
            TextView nameView = (TextView)card.findViewById(2131362292);
            TextView descriptionView = (TextView)card.findViewById(2131362290);
            ImageView iconView = (ImageView)card.findViewById(2131362111);
            ImageView gifView = (ImageView)card.findViewById(2131362112);
            // The name and description are rendered as HTML, so tags in the config text become
            // formatting.
            nameView.setText(Html.fromHtml(app.getString("name")));
            descriptionView.setText(Html.fromHtml(app.getString("description")));
            RequestManager requestManager = Glide.with(this);
            String imageUrl = app.getString("imageUrl");
            requestManager.load(imageUrl).into(iconView);
            cardLayout.setVisibility(View.VISIBLE);
            // Listener index 0 marks a click on the text card and index 1 a click on the GIF card;
            // both carry the app JSON.
            cardLayout.setOnClickListener(new PromoClickListener(this, 0, app));
         } else {
            LinearLayout gifLayout = (LinearLayout)card.findViewById(2131362291);
            ImageView gifView = (ImageView)card.findViewById(2131362112);
            RequestManager requestManager = Glide.with(this);
            String gifUrl = app.getString("gifUrl");
            requestManager.load(gifUrl).into(gifView);
            gifLayout.setVisibility(View.VISIBLE);
            gifLayout.setOnClickListener(new PromoClickListener(this, 1, app));
         }

         // The card was inflated against the container without attaching, so it gets the
         // container's layout params and is added here exactly once.
         this.binding.promoAppsContainer.addView(card);
      }
   }

   /**
    * Records one promote_app_click event whose item_name parameter is the app's name. A missing
    * name throws before anything is logged.
    */
   public final void logPromoClick(JSONObject app) throws JSONException {
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.requireActivity());
      Bundle params = new Bundle();
      params.putString("item_name", app.getString("name"));
      zzdv measurement = analytics.a;
      // The event is built directly and handed to the analytics instance's measurement object.
      measurement.f(new com.google.android.gms.internal.measurement.B_2(measurement, (String)null, "promote_app_click", params, false));
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // missingId always holds the ID being checked, so when a lookup fails it already names that
      // view. For example, if the first ID is found but the second is not, missingId holds the
      // second ID when control falls out to the throw.
      View view = inflater.inflate(2131558464, container, false);
      int missingId = 2131361866;
      MaxAdView adView = ViewBindings.findChildViewById(view, 2131361866);
      if (adView != null) {
         missingId = 2131361867;
         if (ViewBindings.findChildViewById(view, 2131361867) != null) {
            missingId = 2131361979;
            Button actionButton = ViewBindings.findChildViewById(view, 2131361979);
            if (actionButton != null) {
               missingId = 2131361975;
               LinearLayout optionOne = ViewBindings.findChildViewById(view, 2131361975);
               if (optionOne != null) {
                  missingId = 2131361976;
                  LinearLayout optionTwo = ViewBindings.findChildViewById(view, 2131361976);
                  if (optionTwo != null) {
                     missingId = 2131361977;
                     LinearLayout optionThree = ViewBindings.findChildViewById(view, 2131361977);
                     if (optionThree != null) {
                        missingId = 2131361978;
                        LinearLayout optionFour = ViewBindings.findChildViewById(view, 2131361978);
                        if (optionFour != null) {
                           // The inflated layout's root is itself the binding root, so the cast
                           // assumes the layout's top element is a ConstraintLayout.
                           ConstraintLayout root = (ConstraintLayout)view;
                           ImageButton iconButtonOne = ViewBindings.findChildViewById(view, 2131362113);
                           if (iconButtonOne != null) {
                              ImageButton iconButtonTwo = ViewBindings.findChildViewById(view, 2131362114);
                              if (iconButtonTwo != null) {
                                 ImageButton iconButtonThree = ViewBindings.findChildViewById(view, 2131362115);
                                 if (iconButtonThree != null) {
                                    // Some IDs are only checked for presence and are not stored in
                                    // the binding.
                                    if (ViewBindings.findChildViewById(view, 2131362148) != null) {
                                       if (ViewBindings.findChildViewById(view, 2131362149) != null) {
                                          if (ViewBindings.findChildViewById(view, 2131362150) != null) {
                                             LinearLayout promoAppsContainer = ViewBindings.findChildViewById(view, 2131362293);
                                             if (promoAppsContainer != null) {
                                                TextView promoHeading = ViewBindings.findChildViewById(view, 2131362294);
                                                if (promoHeading != null) {
                                                   LinearLayout promoSection = ViewBindings.findChildViewById(view, 2131362295);
                                                   if (promoSection != null) {
                                                      if (ViewBindings.findChildViewById(view, 2131362325) != null) {
                                                         LinearLayout extraOptionOne = ViewBindings.findChildViewById(view, 2131362438);
                                                         if (extraOptionOne != null) {
                                                            LinearLayout extraOptionTwo = ViewBindings.findChildViewById(view, 2131362439);
                                                            if (extraOptionTwo != null) {
                                                               if (ViewBindings.findChildViewById(view, 2131362440) != null) {
                                                                  // Returned only when every lookup succeeded; every
                                                                  // other path reaches the throw below.
                                                                  this.binding = new FragmentFirstBinding(root, adView, actionButton, optionOne, optionTwo, optionThree, optionFour, iconButtonOne, iconButtonTwo, iconButtonThree, promoAppsContainer, promoHeading, promoSection, extraOptionOne, extraOptionTwo);
                                                                  return root;
                                                               } else {
                                                                  missingId = 2131362440;
                                                               }
                                                            } else {
                                                               missingId = 2131362439;
                                                            }
                                                         } else {
                                                            missingId = 2131362438;
                                                         }
                                                      } else {
                                                         missingId = 2131362325;
                                                      }
                                                   } else {
                                                      missingId = 2131362295;
                                                   }
                                                } else {
                                                   missingId = 2131362294;
                                                }
                                             } else {
                                                missingId = 2131362293;
                                             }
                                          } else {
                                             missingId = 2131362150;
                                          }
                                       } else {
                                          missingId = 2131362149;
                                       }
                                    } else {
                                       missingId = 2131362148;
                                    }
                                 } else {
                                    missingId = 2131362115;
                                 }
                              } else {
                                 missingId = 2131362114;
                              }
                           } else {
                              missingId = 2131362113;
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Converts the numeric ID into its resource name so the exception message is readable.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Removing the handler under the same lock used for adding it stops realtime updates for
      // this view. Nulling the binding afterwards means loadPromoApps and addPromoCard must not be
      // called again.
      synchronized (this.realtimeHandler) {
         this.realtimeHandler.listeners.remove(this.updateHandler);
      }
      this.binding = null;
   }

   /**
    * The promoteApps parameter is looked up first in the activated snapshot, then in the defaults
    * snapshot, and finally falls back to an empty string.
    */
   public final void loadPromoApps() {
      ServiceApp app = ServiceApp.getDefault();
      app.checkActive();
      ParameterReader reader = ((RemoteConfigRegistry)app.components.get(RemoteConfigRegistry.class)).getDefaultConfig().parameterReader;
      ConfigSnapshot activated = reader.activatedCache.getLatest();
      String defaultValue = null;
      String activatedValue;
      // A missing snapshot or a missing key both leave activatedValue null, which sends the lookup
      // on to the defaults.
      if (activated != null) {
         try {
            activatedValue = activated.configs.getString("promoteApps");
         } catch (JSONException e) {
            activatedValue = null;
         }
      } else {
         activatedValue = null;
      }

      String promoJson;
      if (activatedValue != null) {
         ConfigSnapshot latest = reader.activatedCache.getLatest();
         if (latest != null) {
            // When the activated value is used, each registered listener is queued on the reader's
            // executor with the latest activated snapshot. The listener set is locked while it is
            // iterated.
            synchronized (reader.listeners) {
               for (BiConsumer consumer : (HashSet<BiConsumer>)reader.listeners) {
                  reader.executor.execute(new ListenerRunnable(consumer, 26, latest));
               }
            }
         }

         promoJson = activatedValue;
      } else {
         ConfigSnapshot defaults = reader.defaultsCache.getLatest();
         if (defaults != null) {
            try {
               defaultValue = defaults.configs.getString("promoteApps");
            } catch (JSONException e) {
            }
         }

         // A defaults snapshot without the key also ends up here and logs the warning.
         if (defaultValue != null) {
            promoJson = defaultValue;
         } else {
            Log.w("FirebaseRemoteConfig", "No value of type 'String' exists for parameter key 'promoteApps'.");
            // An empty string is not valid JSON, so parsing throws below and the promo section
            // stays hidden.
            promoJson = "";
         }
      }

      try {
         JSONObject promo = new JSONObject(promoJson);
         String heading = promo.getString("heading");
         // An empty heading hides the heading view, but the text is still set.
         this.binding.promoHeading.setVisibility(heading.isEmpty() ? View.GONE : View.VISIBLE);
         this.binding.promoHeading.setText(Html.fromHtml(promo.getString("heading")));
         if (promo.getBoolean("isActive")) {
            this.binding.promoSection.setVisibility(View.VISIBLE);
            // apps is read as a string and then parsed, so its value must be JSON-array text.
            JSONArray apps = new JSONArray(promo.getString("apps"));
            // Existing cards are cleared first, so repeated calls do not duplicate them.
            this.binding.promoAppsContainer.removeAllViews();

            for (int i = 0; i < apps.length(); ++i) {
               this.addPromoCard(apps.getJSONObject(i));
            }
         } else {
            this.binding.promoSection.setVisibility(View.GONE);
         }
      } catch (Exception e) {
         AppServices.logError(e.getMessage(), e);
      }
   }
}
