/*
 * Handles back presses for the root activity, with the behaviour chosen by mode. Mode 0 asks the
 * primary navigation fragment first, and any other value also trims the router's history. When
 * either mode forwards the press, the callback disables itself first and re-enables itself
 * afterwards.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity;

import java.util.LinkedList;

import kotlin.jvm.internal.Intrinsics;

/**
 * One callback type whose behaviour depends on mode; data is the RootActivity.
 */
public final class RootBackPressCallback extends OnBackPressedCallback {
   public final int mode;
   public final Object data;

   public RootBackPressCallback(RootActivity activity, int mode) {
      // Registered enabled, so the dispatcher routes presses here from the start.
      super(true);
      this.mode = mode;
      this.data = activity;
   }

   @Override
   public final void handleOnBackPressed() {
      final int mode = this.mode;
      final RootActivity activity;
      switch(mode) {
      case 0:
         // The visible screen gets the back press first; only an explicit "not handled" goes on to the system.
         activity = (RootActivity)data;
         FragmentManager fragmentManager = activity.getSupportFragmentManager();
         // getClass only forces a null check, so a null fragment manager throws here.
         fragmentManager.getClass();
         Fragment primaryFragment = fragmentManager.getPrimaryNavigationFragment();
         boolean notHandled;
         if(primaryFragment != null) {
            BackHandlingScreen screen;
            if(primaryFragment instanceof BackHandlingScreen) {
               screen = (BackHandlingScreen)primaryFragment;
            } else {
               screen = null;
            }

            Boolean handled = screen != null ? Boolean.valueOf(screen.getBackHandler().handleBackPressed()) : null;
            // A fragment that is not a BackHandlingScreen yields null, which areEqual(null, false)
            // rejects, so the press is swallowed without reaching the system.
            notHandled = Intrinsics.areEqual(handled, false);
         } else {
            notHandled = false;
         }

         if(notHandled) {
            // Disabling first stops the dispatcher from handing the forwarded press straight back
            // to this callback, which would recurse. The activity's onBackDispatched hook runs
            // after the forward, and re-enabling makes the callback receive the next press.
            this.setEnabled(false);
            activity.getOnBackPressedDispatcher().onBackPressed();
            activity.onBackDispatched();
            this.setEnabled(true);
         }
         break;
      default:
         // Drops the router's last history entry and falls back to the system unless the screen handled the press.
         activity = (RootActivity)data;
         Router router = activity.router;
         // router is a late-initialised property; reading it before it is assigned throws
         // UninitializedPropertyAccessException.
         if(router == null) {
            Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
         }

         FragmentManager fm = router.activity.getSupportFragmentManager();
         fm.getClass();
         Fragment navActiveFragment = fm.getPrimaryNavigationFragment();
         Boolean handled = null;
         if(navActiveFragment != null) {
            BackHandlingScreen screen;
            if(navActiveFragment instanceof BackHandlingScreen) {
               screen = (BackHandlingScreen)navActiveFragment;
            } else {
               screen = null;
            }

            if(screen != null) {
               handled = screen.getBackHandler().handleBackPressed();
            }
         }

         // The last history entry is dropped unless the screen handled the press.
         LinkedList entries = router.history.stack.entries;
         // The isEmpty check keeps removeLast from throwing NoSuchElementException on an empty
         // history. Unlike mode 0, a null result from a fragment that is not a BackHandlingScreen
         // counts as not handled here.
         if(!entries.isEmpty() && !Intrinsics.areEqual(handled, true)) {
            entries.removeLast();
         }

         if(!Intrinsics.areEqual(handled, true)) {
            this.setEnabled(false);
            activity.getOnBackPressedDispatcher().onBackPressed();
            this.setEnabled(true);
         }
      }

   }
}
