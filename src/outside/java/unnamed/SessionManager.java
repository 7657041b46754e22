/*
 * Tracks playback sessions keyed by generated id and matches each playback event to a session by
 * window index and period (window sequence, ad group and ad index), creating sessions on demand
 * and keeping one of them active. updateSessions switches the active session to the event's
 * session and runs maybeUpdateSession, which marks sessions created or active and restarts the
 * listener's metrics session. For an ad, updateSessions also creates a session for a period built
 * from the ad's window sequence and period uid. lastCompletedId, raised when a session finishes,
 * sets the floor below which window sequences count as stale. The three synchronized methods guard
 * the shared map and the active id.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

public final class SessionManager {
   /**
    * Static, so every manager draws session ids from the same generator.
    */
   public static final SessionIdSupplier idGenerator = new SessionIdSupplier(0);
   public static final Random random = new Random();
   /**
    * Null when no session is active; onSessionFinished clears it.
    */
   public String activeSessionId;
   public MetricsSessionListener listener;
   public final HashMap sessions = new HashMap<>();
   /**
    * Scratch period object that getPeriodByUid fills in; its window index and ad group timing are
    * read afterwards.
    */
   public final TimelinePeriod sequencer = new TimelinePeriod();
   public MediaTimeline timeline = MediaTimeline.EMPTY;
   public final TimelineWindow tracker = new TimelineWindow();
   /**
    * -1 means no session has completed yet, so the lowest accepted window sequence starts at 0.
    */
   public long lastCompletedId = -1L;

   /**
    * Returns the matching session with the lowest known window sequence, or creates one and stores
    * it under a fresh id when nothing matches. Within this class it is called only from the
    * synchronized methods.
    */
   public final PlaybackSession getOrCreateSession(int windowIndex, PeriodId periodId) {
      HashMap sessions = this.sessions;
      PlaybackSession bestMatch = null;
      long bestSequence = Long.MAX_VALUE;
      for(PlaybackSession session : (Collection<PlaybackSession>)sessions.values()) {
         long sessionSequence = session.windowSequence;
         PeriodId sessionAdPeriod = session.adPeriodId;
         // A session still waiting for its window sequence takes the one of this period if it is not outdated.
         if(sessionSequence == -1L && windowIndex == session.windowIndex && periodId != null) {
            long periodSequence = periodId.windowSequence;
            SessionManager owner = session.manager;
            PlaybackSession active = (PlaybackSession)owner.sessions.get(owner.activeSessionId);
            long minSequence;
            // The floor is the active session's sequence, or one past the last completed sequence
            // when there is no active session or the active one has no sequence yet.
            if(active == null || (minSequence = active.windowSequence) == -1L) {
               minSequence = owner.lastCompletedId + 1L;
            }
            // Example: with no active session and lastCompletedId 4, the floor is 5, so a waiting
            // session in window 2 adopts sequence 5 from a matching period but not sequence 4.
            if(periodSequence >= minSequence) {
               session.windowSequence = periodSequence;
            }
         }

         long periodSequence;
         if(periodId != null && (periodSequence = periodId.windowSequence) != -1L) {
            // With a known sequence, a content session matches only a non-ad period with the same
            // sequence, and an ad session matches only the same sequence, ad group and ad index;
            // otherwise sessions match on window index alone.
            if(sessionAdPeriod == null
                  ? periodId.isAd() || periodSequence != session.windowSequence
                  : periodSequence != sessionAdPeriod.windowSequence || periodId.adGroupIndex != sessionAdPeriod.adGroupIndex || periodId.adIndex != sessionAdPeriod.adIndex) {
               continue;
            }
         } else if(windowIndex != session.windowIndex) {
            continue;
         }

         long currentSequence = session.windowSequence;
         // A session whose known sequence is at or above the best so far is skipped, so the lowest
         // known sequence wins. A session still at -1 displaces any earlier match and keeps the
         // spot, because every known sequence is at or above -1.
         if(currentSequence != -1L && currentSequence >= bestSequence) {
            if(currentSequence == bestSequence) {
               // On a tie in known sequence, the later session replaces the earlier one only when
               // both are ad sessions.
               if(bestMatch.adPeriodId != null && sessionAdPeriod != null) {
                  bestMatch = session;
               }
            }
            continue;
         }

         bestMatch = session;
         bestSequence = currentSequence;
      }

      if(bestMatch == null) {
         String sessionId = (String)idGenerator.get();
         bestMatch = new PlaybackSession(this, sessionId, windowIndex, periodId);
         sessions.put(sessionId, bestMatch);
      }

      return bestMatch;
   }

   /**
    * Drops events that cannot belong to a current session: an empty timeline, a period sequence
    * below the floor, or a different window while the active session still has no sequence.
    */
   public final synchronized void maybeUpdateSession(PlaybackEvent event) {
      this.listener.getClass();
      if(event.timeline.isEmpty()) {
         return;
      }

      PeriodId periodId = event.periodId;
      if(periodId != null) {
         long periodSequence = periodId.windowSequence;
         if(periodSequence != -1L) {
            PlaybackSession active = (PlaybackSession)this.sessions.get(this.activeSessionId);
            long minSequence;
            if(active == null || (minSequence = active.windowSequence) == -1L) {
               minSequence = this.lastCompletedId + 1L;
            }

            if(periodSequence < minSequence) {
               return;
            }
         }

         PlaybackSession active = (PlaybackSession)this.sessions.get(this.activeSessionId);
         if(active != null && active.windowSequence == -1L && active.windowIndex != event.windowIndex) {
            return;
         }
      }

      PlaybackSession session = this.getOrCreateSession(event.windowIndex, event.periodId);
      // When no session is active, the first session seen becomes the active one.
      if(this.activeSessionId == null) {
         this.activeSessionId = session.id;
      }

      PeriodId eventPeriod = event.periodId;
      // For an ad, the session for a period rebuilt from the same uid, ad group index and window
      // sequence is also fetched or created, and it is marked created once.
      if(eventPeriod != null && eventPeriod.isAd()) {
         PeriodId adPeriod = event.periodId;
         Object periodUid = adPeriod.periodUid;
         long windowSequence = adPeriod.windowSequence;
         int adGroupIndex = adPeriod.adGroupIndex;
         PeriodId contentPeriod = new PeriodId(periodUid, adGroupIndex, windowSequence);
         PlaybackSession contentSession = this.getOrCreateSession(event.windowIndex, contentPeriod);
         if(!contentSession.created) {
            contentSession.created = true;
            event.timeline.getPeriodByUid(event.periodId.periodUid, this.sequencer);
            this.sequencer.adGroupTimeUs(event.periodId.adGroupIndex);
            Math.max(0L, MediaUtil.toMillis(0L) + MediaUtil.toMillis(this.sequencer.positionInWindowUs));
            this.listener.getClass();
         }
      }

      // created flips only once per session, so later events for that session skip this step.
      if(!session.created) {
         session.created = true;
         this.listener.getClass();
      }

      // active is set even when the event is an ad, so the listener restart runs at most once per
      // session and is skipped entirely if that first event is an ad.
      if(session.id.equals(this.activeSessionId) && !session.active) {
         session.active = true;
         MetricsSessionListener listener = this.listener;
         String sessionId = session.id;
         listener.getClass();
         PeriodId currentPeriod = event.periodId;
         if(currentPeriod == null || !currentPeriod.isAd()) {
            listener.finishSession();
            listener.sessionId = sessionId;
            listener.metricsBuilder = PlaybackMetricsCompat.applyVersion(PlaybackMetricsCompat.applyName(PlaybackMetricsFactory.newBuilder()));
            listener.updateTimeline(event.timeline, event.periodId);
         }
      }
   }

   /**
    * periodId must be non-null: its period uid is looked up in the timeline, through the scratch
    * period, to find the window index before matching.
    */
   public final synchronized String getSessionId(MediaTimeline timeline, PeriodId periodId) {
      return this.getOrCreateSession(timeline.getPeriodByUid(periodId.periodUid, this.sequencer).windowIndex, periodId).id;
   }

   public final void onSessionFinished(PlaybackSession session) {
      long windowSequence = session.windowSequence;
      // Only a session that was created and knows its window sequence raises the floor. Clearing
      // the active id then makes the floor fall back to lastCompletedId + 1.
      if(windowSequence != -1L && session.created) {
         this.lastCompletedId = windowSequence;
      }

      this.activeSessionId = null;
   }

   public final synchronized void updateSessions(PlaybackEvent event) {
      MediaTimeline timeline = event.timeline;
      int windowIndex = event.windowIndex;
      PeriodId periodId = event.periodId;
      boolean empty = timeline.isEmpty();
      String activeId = this.activeSessionId;
      HashMap sessions = this.sessions;
      // An empty timeline ends the active session; getClass makes a missing map entry throw
      // NullPointerException.
      if(empty) {
         if(activeId != null) {
            PlaybackSession finished = (PlaybackSession)sessions.get(activeId);
            finished.getClass();
            this.onSessionFinished(finished);
            return;
         }

      } else {
         // The previous active session is read before the switch, so an ad event can be compared
         // with it.
         PlaybackSession previous = (PlaybackSession)sessions.get(activeId);
         this.activeSessionId = this.getOrCreateSession(windowIndex, periodId).id;
         this.maybeUpdateSession(event);
         if(periodId != null) {
            long windowSequence = periodId.windowSequence;
            if(periodId.isAd()) {
               // The same window sequence, ad group and ad index as the previous active session
               // means the same ad is still playing, so no further session is created.
               if(previous != null && previous.windowSequence == windowSequence) {
                  PeriodId previousAd = previous.adPeriodId;
                  if(previousAd != null && previousAd.adGroupIndex == periodId.adGroupIndex && previousAd.adIndex == periodId.adIndex) {
                     return;
                  }
               }

               this.getOrCreateSession(windowIndex, new PeriodId(windowSequence, periodId.periodUid));
               this.listener.getClass();
            }
         }

      }
   }
}
