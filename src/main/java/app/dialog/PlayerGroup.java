package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder whose fields callers set and read. The constructor only stores the context and the
 * container.
 */
public class PlayerGroup {
    public Context context;
    public ViewGroup container;

    public List<AnimationPlayer> players = new ArrayList<AnimationPlayer>();
    public AnimationPlayer player; // single player

    public boolean visible;

    public int position;

    public int columns, rows;

    public PlayerGroup(Activity context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }
}
