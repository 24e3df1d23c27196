/*
 * Groups the players for one container: a list of transition players, a single current player, and
 * index, type, variant and active state. Only the context and container are set here, so callers
 * fill in the rest.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PlayerGroup {
    public Context activity;
    public ViewGroup container;

    public List<AnimationPlayer> transitions = new ArrayList<AnimationPlayer>();
    public AnimationPlayer current; // single player

    public boolean active;

    public int index;

    public int type, variant;

    public PlayerGroup(Activity context, ViewGroup container) {
        this.activity = context;
        this.container = container;
    }
}
