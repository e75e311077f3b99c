package app.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.BaseFragment;
import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import helpers.ContextHelper;

/**
 * Base for FavoritesFragment that wraps the context and injects once. onAttach casts this to
 * FavoritesFragment, so a subclass must be one.
 */
public abstract class HiltFavoritesFragment extends BaseFragment implements GeneratedComponentManager {
   public ViewComponentManager.FragmentContextWrapper contextWrapper;
   public boolean hasContext;
   public volatile FragmentComponentManager injected;
   public final Object lock = new Object();
   public boolean injectedFlag = false;

   /**
    * The wrapper is built once. Later attaches keep the first wrapper.
    */
   public final void ensureContextWrapper() {
      if (this.contextWrapper == null) {
         Context context = super.getContext();
         this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
         this.hasContext = ContextHelper.isHiltContext(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // Returns null only while there is no base context and hasContext is false. Once hasContext
      // is set, the wrapper is returned even without a base context.
      if (super.getContext() == null && !this.hasContext) {
         return null;
      }

      this.ensureContextWrapper();
      return this.contextWrapper;
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Inflation uses a clone bound to a wrapper that carries this fragment, so views inflated
      // here get that context.
      return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      // injectedFlag limits injection to one time, even though both onAttach overloads reach this
      // point.
      if (!this.injectedFlag) {
         this.injectedFlag = true;
         ((FragmentInjector) this.generatedComponent()).inject((FavoritesFragment) this);
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      // Sets mCalled directly rather than calling super. This satisfies Fragment's requirement
      // that onAttach chain up.
      this.mCalled = true;
      Context context = this.contextWrapper;
      boolean sameActivity;
      if (context != null) {
         // Unwrap down to the activity the wrapper was created for
         while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
         }

         // This is an identity check, so reattaching to a different Activity instance gives false.
         // With no wrapper yet, it counts as the same activity.
         sameActivity = context == activity;
      } else {
         sameActivity = true;
      }

      p7.a_2.m(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      if (!this.injectedFlag) {
         this.injectedFlag = true;
         ((FragmentInjector) this.generatedComponent()).inject((FavoritesFragment) this);
      }
   }

   @Override
   public final Object generatedComponent() {
      // The manager is created under the lock with a second check, and the volatile field lets
      // other threads see the finished manager.
      if (this.injected == null) {
         synchronized (this.lock) {
            if (this.injected == null) {
               this.injected = new FragmentComponentManager(this);
            }
         }
      }

      return this.injected.generatedComponent();
   }

   public HiltFavoritesFragment() {
      super(R.layout.fragment_favorites);
   }
}
