/*
 * Handles a tap on one track option. It rebuilds the controller's track parameters so that the
 * chosen group, limited to the single index info.b, becomes the only override of its track type.
 * It also takes that type out of the disabled set, then calls c on the owner and dismisses o0 on
 * the outer object.
 */
package app.market.ui2;

import android.view.View;

import collect.ReadOnlyList;
import collect.ReadOnlyMap;

import mediasource.MediaTrackGroup;

import player.PlaybackController;

import trackselection.TrackOverrides;
import trackselection.TrackParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class ApplySelectionClickListener implements View.OnClickListener {
    public final com.google.android.exoplayer2.ui.d.l_2 owner;
    public final MediaTrackGroup item;
    public final com.google.android.exoplayer2.ui.d.k_2 option;

    public ApplySelectionClickListener(com.google.android.exoplayer2.ui.d.l_2 owner, MediaTrackGroup item, com.google.android.exoplayer2.ui.d.k_2 option) {
        this.owner = owner;
        this.item = item;
        this.option = option;
    }

    @Override
    public final void onClick(View v) {
        com.google.android.exoplayer2.ui.d.l_2 adapter = this.owner;
        MediaTrackGroup group = this.item;
        com.google.android.exoplayer2.ui.d.k_2 info = this.option;
        PlaybackController player = adapter.this$0.Q;
        // With no controller set, the click does nothing at all, not even dismissing o0.
        if (player != null) {
            TrackParameters params = player.getTrackParameters();
            ReadOnlyMap overrideMap = params.overrides.map;
            // The params hold a ReadOnlyMap, so all edits go to this mutable copy and the original
            // parameters stay untouched.
            HashMap hashMap = new HashMap(overrideMap);
            TrackOverrides.GroupOverride override = new TrackOverrides.GroupOverride(group, ReadOnlyList.of(Integer.valueOf(info.b)));
            int trackType = override.getTrackType();
            Iterator it = hashMap.values().iterator();
            // replace any existing override of the same track type
            while (it.hasNext()) {
                if (((TrackOverrides.GroupOverride) it.next()).getTrackType() == trackType) {
                    it.remove();
                }
            }
            hashMap.put(override.group, override);
            TrackOverrides trackOverrides = new TrackOverrides(hashMap, null);
            HashSet<Integer> hashSet = new HashSet(params.disabledTypes);
            // Takes info.a.e out of the disabled types so the chosen type is no longer listed as
            // disabled; removing a value that is absent changes nothing.
            hashSet.remove(info.a.e);
            PlaybackController currentPlayer = adapter.this$0.Q;
            // toBuilder keeps every other setting, so only the overrides and the disabled types
            // differ from the current parameters.
            currentPlayer.setTrackParameters(params.toBuilder().setOverrides(trackOverrides).setDisabledTypes(hashSet).build());
            adapter.c(info.c);
            adapter.this$0.o0.dismiss();
        }
    }
}
