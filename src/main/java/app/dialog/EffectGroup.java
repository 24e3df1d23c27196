/*
 * Holds a group id, a mutable list of FeatureItemState entries and a span that defaults to 1.
 */
package app.dialog;

import java.util.ArrayList;
import java.util.List;

public class EffectGroup {
    public List<FeatureItemState> effects;
    public int groupId;
    public int span = 1;

    public EffectGroup(int i) {
        this.groupId = i;
        this.effects = new ArrayList();
    }
}
