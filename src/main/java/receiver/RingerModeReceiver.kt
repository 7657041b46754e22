package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.selvimex.android.videofilters.player.GPUPlayerView

/**
 * Re-applies the player view's volume when the ringer mode changes, so silent and vibrate mute it
 * and normal restores it. [kind] is the caller's receiver kind (the player view passes 1).
 */
class RingerModeReceiver(private val kind: Int, private val view: GPUPlayerView) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        view.setVolume(view.volume)
    }
}
