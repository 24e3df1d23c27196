/*
 * Builds, in the constructor, the list of entries for one EffectType: ANIMATION, PARTICLE, FRAME
 * and MUSIC each have a hard-coded branch, and FILTER is delegated to addFilters. Each entry takes
 * these steps: write its id to effectId, create an EffectGroup with that id, make it currentGroup,
 * set strength, add one FeatureItemState to the group's effects, optionally set span, and append
 * the group to items. effectId, currentGroup and strength are scratch fields shared by these
 * steps, so the id must be written before anything reads it. Every FeatureItemState gets the same
 * PreferenceStore and type code as its first two arguments.
 */
package app.dialog;

import com.taltadex.phototovideomaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves one type. The branch runs only once, in the constructor, so another type's
 * list needs a new instance, and addFilters only ever appends.
 */
public class EffectCatalog {
    /**
     * Copy of effectType.code, passed as the second argument to every FeatureItemState, so all
     * entries of one instance share it; for example, FILTER gives 147 and PARTICLE gives -263.
     */
    public int category;
    /**
     * The group built most recently. Once the constructor returns, it is the last element of
     * items, or null when no branch ran, as for SPEED.
     */
    public EffectGroup currentGroup;
    /**
     * Id of the entry being built, read by both the EffectGroup and the FeatureItemState
     * constructors. Afterwards it holds the last id written, for example 24 for ANIMATION, 27 for
     * PARTICLE and 11 for FRAME.
     */
    public int effectId;
    /**
     * Groups in append order, one per entry. List index and groupId differ: index 3 of the
     * ANIMATION list is Slice, with id 15.
     */
    public List<EffectGroup> items = new ArrayList();
    /**
     * PreferenceStore handed to every FeatureItemState. It must be set before the first entry is
     * built, because each entry reads this field rather than the constructor parameter.
     */
    public PreferenceStore context;
    /**
     * Written before each entry and left at the last entry's value. In FRAME it matches the fourth
     * FeatureItemState argument; elsewhere that argument is a separate literal.
     */
    public int strength;

    /**
     * Fills items according to effectType. A null effectType throws NullPointerException when the
     * code is read. A type with no branch, such as SPEED, leaves items empty, currentGroup null,
     * and effectId and strength at 0.
     */
    public EffectCatalog(PreferenceStore speedPrefs, EffectType effectType) {
        // Stored first because every FeatureItemState built below reads this.context; moving this
        // line after the branches would pass null to them.
        this.context = speedPrefs;
        this.category = effectType.code;
        // ANIMATION builds 21 entries. Exactly five of them (Move, Colors, Rotate, Flip, Grid) get
        // span 4 and -150 as the fourth argument, and the other sixteen get span 1 and 0.
        if (effectType == EffectType.ANIMATION) {
            // Random is the only entry in any list with a negative id, -50, yet it sits at index 0
            // because items keeps append order.
            this.effectId = -50;
            // The group takes effectId at construction, so the id must be set on the line above
            // first. If the two lines were swapped, this group would get the field's previous
            // value, 0 here.
            EffectGroup effectGroup = new EffectGroup(this.effectId);
            // currentGroup now refers to the same object as effectGroup, so the span written
            // through currentGroup below lands on this group.
            this.currentGroup = effectGroup;
            this.strength = 0;
            // After the label string come a drawable resource and two booleans. In ANIMATION the
            // first boolean is true only for Harmony, Curtain and Holography, and the second
            // boolean is false for every entry in this class.
            effectGroup.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Random", R.drawable.trn_mx_1, false, false));
            // Writing 1 matches EffectGroup's default span; only the five span-4 entries actually
            // change it.
            this.currentGroup.span = 1;
            // Each group is appended exactly once, so items ends with one group per entry and each
            // group holds a single FeatureItemState.
            this.items.add(this.currentGroup);
            // Fade takes id 0 while sitting at index 1, so list position and id already differ
            // here.
            this.effectId = 0;
            // A fresh EffectGroup is created for every entry and never shared, so changing one
            // entry's span or effects leaves the others untouched.
            EffectGroup effectGroup2 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup2;
            this.strength = 0;
            effectGroup2.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Fade", R.drawable.trn_fd_1, false, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            this.effectId = 1;
            EffectGroup effectGroup3 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup3;
            // Here strength is 5 while the fourth argument is -150, so the two values are
            // independent; Colors and Grid below pair strength 0 with -150 instead.
            this.strength = 5;
            effectGroup3.effects.add(new FeatureItemState(this.context, this.category, this.effectId, -150, "Move", R.drawable.tr_mv_1, false, false));
            this.currentGroup.span = 4;
            this.items.add(this.currentGroup);
            // Ids are not ascending. In list order, the ANIMATION ids are -50, 0, 1, 15, 8, 6, 7,
            // 17, 19, 5, 9, 10, 11, 14, 4, 3, 12, 13, 22, 23, 24, and each is used once.
            this.effectId = 15;
            EffectGroup effectGroup4 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup4;
            this.strength = 0;
            effectGroup4.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Slice", R.drawable.trn_slc_1, false, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            this.effectId = 8;
            EffectGroup effectGroup5 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup5;
            this.strength = 0;
            effectGroup5.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Twins", R.drawable.trn_twn_1, false, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            this.effectId = 6;
            EffectGroup effectGroup6 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup6;
            this.strength = 0;
            // Colors pairs strength 0 with -150 and span 4, so span follows the fourth argument
            // here, not strength.
            effectGroup6.effects.add(new FeatureItemState(this.context, this.category, this.effectId, -150, "Colors", R.drawable.trn_clr_1, false, false));
            this.currentGroup.span = 4;
            this.items.add(this.currentGroup);
            this.effectId = 7;
            EffectGroup effectGroup7 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup7;
            this.strength = 0;
            effectGroup7.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Heart", R.drawable.trn_hrt_1, false, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            this.effectId = 17;
            EffectGroup effectGroup8 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup8;
            this.strength = 0;
            effectGroup8.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Devour", R.drawable.trn_dvr_1, false, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            // Jigsaw, id 19, is followed by Rotate with id 5, so ids fall as well as rise along
            // the list.
            this.effectId = 19;
            EffectGroup effectGroup9 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup9;
            this.strength = 0;
            effectGroup9.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Jigsaw", R.drawable.trn_jgs_1, false, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            this.effectId = 5;
            EffectGroup effectGroup10 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup10;
            // Rotate is the second entry with strength 5, after Move; Flip is the third and last.
            this.strength = 5;
            effectGroup10.effects.add(new FeatureItemState(this.context, this.category, this.effectId, -150, "Rotate", R.drawable.trn_rtt_1, false, false));
            this.currentGroup.span = 4;
            this.items.add(this.currentGroup);
            this.effectId = 9;
            EffectGroup effectGroup11 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup11;
            this.strength = 0;
            effectGroup11.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Midst", R.drawable.trn_mdt_1, false, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            this.effectId = 10;
            EffectGroup effectGroup12 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup12;
            this.strength = 0;
            effectGroup12.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Wave", R.drawable.trn_wve_1, false, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            this.effectId = 11;
            EffectGroup effectGroup13 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup13;
            this.strength = 0;
            effectGroup13.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Arrow", R.drawable.trn_ar, false, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            this.effectId = 14;
            EffectGroup effectGroup14 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup14;
            this.strength = 0;
            effectGroup14.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Flash", R.drawable.trn_fl_1, false, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            this.effectId = 4;
            EffectGroup effectGroup15 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup15;
            this.strength = 5;
            effectGroup15.effects.add(new FeatureItemState(this.context, this.category, this.effectId, -150, "Flip", R.drawable.trn_flp_1, false, false));
            this.currentGroup.span = 4;
            this.items.add(this.currentGroup);
            this.effectId = 3;
            EffectGroup effectGroup16 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup16;
            this.strength = 0;
            effectGroup16.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Twist", R.drawable.trn_tws_1, false, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            this.effectId = 12;
            EffectGroup effectGroup17 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup17;
            this.strength = 0;
            // Grid is the last span-4 entry; every ANIMATION entry after it uses span 1.
            effectGroup17.effects.add(new FeatureItemState(this.context, this.category, this.effectId, -150, "Grid", R.drawable.trn_grd_1, false, false));
            this.currentGroup.span = 4;
            this.items.add(this.currentGroup);
            this.effectId = 13;
            EffectGroup effectGroup18 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup18;
            this.strength = 0;
            effectGroup18.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Pixel", R.drawable.trn_pxl_1, false, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            // Harmony, Curtain and Holography take ids 22, 23 and 24, the largest ids in
            // ANIMATION.
            this.effectId = 22;
            EffectGroup effectGroup19 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup19;
            this.strength = 0;
            // Harmony is the first ANIMATION entry to pass true as the first boolean. Curtain and
            // Holography follow with true, so the three true entries close the list.
            effectGroup19.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Harmony", R.drawable.trn_hrm_1, true, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            this.effectId = 23;
            EffectGroup effectGroup20 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup20;
            this.strength = 0;
            effectGroup20.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Curtain", R.drawable.trn_crt_1, true, false));
            this.currentGroup.span = 1;
            this.items.add(this.currentGroup);
            this.effectId = 24;
            EffectGroup effectGroup21 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup21;
            this.strength = 0;
            effectGroup21.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Holography", R.drawable.trn_hlgr_1, true, false));
            this.currentGroup.span = 1;
            // After this last ANIMATION append, items holds 21 groups, effectId is 24, strength is
            // 0 and currentGroup is Holography's group.
            this.items.add(this.currentGroup);
        } else if (effectType == EffectType.PARTICLE) {
            // The None entry comes first with id 0, as the first entry of FRAME, FILTER and MUSIC
            // also does.
            this.effectId = 0;
            EffectGroup effectGroup22 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup22;
            this.strength = 0;
            effectGroup22.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "None", R.drawable.no_part_1, false, false));
            // Unlike ANIMATION, no span line precedes the append, so this group keeps span 1 from
            // EffectGroup.
            this.items.add(this.currentGroup);
            this.effectId = 1;
            EffectGroup effectGroup23 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup23;
            this.strength = 0;
            effectGroup23.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Star1", R.drawable.str_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 16;
            EffectGroup effectGroup24 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup24;
            this.strength = 0;
            // Star1 to Star4 sit side by side in items but take ids 1, 16, 4 and 14.
            effectGroup24.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Star2", R.drawable.str2_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 4;
            EffectGroup effectGroup25 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup25;
            this.strength = 0;
            effectGroup25.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Star3", R.drawable.str3_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 14;
            EffectGroup effectGroup26 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup26;
            this.strength = 0;
            effectGroup26.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Star4", R.drawable.str4_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 2;
            EffectGroup effectGroup27 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup27;
            this.strength = 0;
            effectGroup27.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Bubble", R.drawable.bbl_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 6;
            EffectGroup effectGroup28 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup28;
            this.strength = 0;
            effectGroup28.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Petals", R.drawable.ptl_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 5;
            EffectGroup effectGroup29 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup29;
            this.strength = 0;
            // Heart1 takes id 5, while Heart2 and Heart3 below take 17 and 18.
            effectGroup29.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Heart1", R.drawable.hrt_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 17;
            EffectGroup effectGroup30 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup30;
            this.strength = 0;
            // Heart2 is the first PARTICLE entry to pass true as the first boolean. True also goes
            // to Heart3, Love2, Love3, Snowflake, Blizzard, Confetti, Bokeh1, Bokeh2, Farina and
            // Pollen, 11 entries in all.
            effectGroup30.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Heart2", R.drawable.hrt2_part_1, true, false));
            this.items.add(this.currentGroup);
            this.effectId = 18;
            EffectGroup effectGroup31 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup31;
            this.strength = 0;
            effectGroup31.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Heart3", R.drawable.hrt3_part_1, true, false));
            this.items.add(this.currentGroup);
            this.effectId = 3;
            EffectGroup effectGroup32 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup32;
            this.strength = 0;
            effectGroup32.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Love1", R.drawable.lv_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 19;
            EffectGroup effectGroup33 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup33;
            this.strength = 0;
            effectGroup33.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Love2", R.drawable.lv2_part_1, true, false));
            this.items.add(this.currentGroup);
            this.effectId = 20;
            EffectGroup effectGroup34 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup34;
            this.strength = 0;
            effectGroup34.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Love3", R.drawable.lv3_part_1, true, false));
            this.items.add(this.currentGroup);
            this.effectId = 11;
            EffectGroup effectGroup35 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup35;
            this.strength = 0;
            // Lightning, Rain and Autumn are consecutive with ids 11, 9 and 10, so neighbouring
            // entries need not have neighbouring ids.
            effectGroup35.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Lightning", R.drawable.lgt_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 9;
            EffectGroup effectGroup36 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup36;
            this.strength = 0;
            effectGroup36.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Rain", R.drawable.rn_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 10;
            EffectGroup effectGroup37 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup37;
            this.strength = 0;
            effectGroup37.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Autumn", R.drawable.atm_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 15;
            EffectGroup effectGroup38 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup38;
            this.strength = 0;
            effectGroup38.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Flowers", R.drawable.flwr_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 8;
            EffectGroup effectGroup39 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup39;
            this.strength = 0;
            effectGroup39.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Snow", R.drawable.sn_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 21;
            EffectGroup effectGroup40 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup40;
            this.strength = 0;
            // Snowflake and Blizzard, ids 21 and 22, are adjacent true entries that follow the
            // false Snow entry with id 8.
            effectGroup40.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Snowflake", R.drawable.snfl_part_1, true, false));
            this.items.add(this.currentGroup);
            this.effectId = 22;
            EffectGroup effectGroup41 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup41;
            this.strength = 0;
            effectGroup41.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Blizzard", R.drawable.blz_part_1, true, false));
            this.items.add(this.currentGroup);
            this.effectId = 12;
            EffectGroup effectGroup42 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup42;
            this.strength = 0;
            effectGroup42.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Emo", R.drawable.em_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 13;
            EffectGroup effectGroup43 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup43;
            this.strength = 0;
            // Birthday also appears in FRAME. The two FeatureItemStates differ in category (-263
            // here, -958 there) and in id (13 here, 2 there).
            effectGroup43.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Birthday", R.drawable.bd_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 23;
            EffectGroup effectGroup44 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup44;
            this.strength = 0;
            effectGroup44.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Confetti", R.drawable.cnf_part_1, true, false));
            this.items.add(this.currentGroup);
            this.effectId = 24;
            EffectGroup effectGroup45 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup45;
            this.strength = 0;
            // Bokeh1 and Bokeh2 take ids 24 and 25, and both pass true.
            effectGroup45.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Bokeh1", R.drawable.bkh1_part_1, true, false));
            this.items.add(this.currentGroup);
            this.effectId = 25;
            EffectGroup effectGroup46 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup46;
            this.strength = 0;
            effectGroup46.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Bokeh2", R.drawable.bkh2_part_1, true, false));
            this.items.add(this.currentGroup);
            this.effectId = 7;
            EffectGroup effectGroup47 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup47;
            this.strength = 0;
            // Firefly takes id 7, the only id below 25 not used by an earlier PARTICLE entry.
            effectGroup47.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Firefly", R.drawable.frfl_part_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 26;
            EffectGroup effectGroup48 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup48;
            this.strength = 0;
            // Farina and Pollen take ids 26 and 27, the highest in PARTICLE, and both pass true.
            effectGroup48.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Farina", R.drawable.frn_part_1, true, false));
            this.items.add(this.currentGroup);
            this.effectId = 27;
            EffectGroup effectGroup49 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup49;
            this.strength = 0;
            effectGroup49.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Pollen", R.drawable.pln_part_1, true, false));
            // When this branch ends, items holds 28 groups, effectId is 27 and currentGroup is
            // Pollen's group.
            this.items.add(this.currentGroup);
        } else if (effectType == EffectType.FRAME) {
            this.effectId = 0;
            EffectGroup effectGroup50 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup50;
            this.strength = 0;
            // The None frame is the only FRAME entry with strength and fourth argument both 0.
            effectGroup50.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "None", R.drawable.no_fram_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 1;
            EffectGroup effectGroup51 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup51;
            this.strength = 5;
            // Celebration passes 5 both as strength and as the fourth argument, and its drawable
            // name ends in 5 as well; Birthday and Vintage follow the same pattern.
            effectGroup51.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 5, "Celebration", R.drawable.clb_fram_5, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 2;
            EffectGroup effectGroup52 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup52;
            this.strength = 5;
            effectGroup52.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 5, "Birthday", R.drawable.bd_fram_5, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 4;
            EffectGroup effectGroup53 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup53;
            this.strength = 1;
            // FRAME uses only the values 0, 1 and 5 for strength, and Love is the first entry with
            // 1; its drawable name ends in 1 to match.
            effectGroup53.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 1, "Love", R.drawable.lv_fram_1, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 8;
            EffectGroup effectGroup54 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup54;
            this.strength = 5;
            effectGroup54.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 5, "Vintage", R.drawable.vnt_fram_5, false, false));
            this.items.add(this.currentGroup);
            this.effectId = 11;
            EffectGroup effectGroup55 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup55;
            this.strength = 1;
            effectGroup55.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 1, "Friendship", R.drawable.frnd_fram_1, false, false));
            // After FRAME, items holds six groups, effectId is 11 and strength is 1, taken from
            // Friendship.
            this.items.add(this.currentGroup);
        } else if (effectType == EffectType.FILTER) {
            addFilters();
        } else if (effectType == EffectType.MUSIC) {
            this.effectId = 0;
            EffectGroup effectGroup56 = new EffectGroup(this.effectId);
            this.currentGroup = effectGroup56;
            this.strength = 0;
            effectGroup56.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "None", R.drawable.no_fram_1, false, false));
            // This append ends the last branch; any other type, such as SPEED, falls through with
            // items still empty.
            this.items.add(this.currentGroup);
        }
    }

    /**
     * Appends the 34 FILTER entries using the same per-entry steps as the constructor; each entry
     * passes 0 as the fourth argument and -1 for the drawable. items is not cleared first, so a
     * second call adds 34 more groups that repeat the same ids. Calling it on an instance built
     * for another type adds filter entries carrying that type's category.
     */
    public final void addFilters() {
        // Ids are not ascending. The full order is 0, 1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14,
        // 25, 15, 16, 26, 17, 19, 20, 21, 22, 23, 24, 27, 28, 30, 31, 32, 33, 34, 35, 29, and no
        // entry uses 7 or 18.
        this.effectId = 0;
        EffectGroup effectGroup = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup;
        this.strength = 0;
        // Every filter entry passes -1 for the drawable argument rather than an R.drawable id, so
        // that argument holds the same value for all 34.
        effectGroup.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "None", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 1;
        EffectGroup effectGroup2 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup2;
        this.strength = 0;
        effectGroup2.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Aglow", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 2;
        EffectGroup effectGroup3 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup3;
        this.strength = 0;
        effectGroup3.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Zesty", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 3;
        EffectGroup effectGroup4 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup4;
        this.strength = 0;
        effectGroup4.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Tepid", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 4;
        EffectGroup effectGroup5 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup5;
        this.strength = 0;
        effectGroup5.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Charm", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 5;
        EffectGroup effectGroup6 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup6;
        this.strength = 0;
        // Vintage and Fade also name entries in FRAME and ANIMATION; here they are filter ids 5
        // and 6, created with the FILTER category 147.
        effectGroup6.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Vintage", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 6;
        EffectGroup effectGroup7 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup7;
        this.strength = 0;
        effectGroup7.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Fade", -1, false, false));
        this.items.add(this.currentGroup);
        // Polar, at index 7, takes id 8, which ends the run from None to Fade where id equals list
        // index (0 to 6).
        this.effectId = 8;
        EffectGroup effectGroup8 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup8;
        this.strength = 0;
        effectGroup8.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Polar", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 9;
        EffectGroup effectGroup9 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup9;
        this.strength = 0;
        effectGroup9.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Wintry", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 10;
        EffectGroup effectGroup10 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup10;
        this.strength = 0;
        effectGroup10.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Retro", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 11;
        EffectGroup effectGroup11 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup11;
        this.strength = 0;
        effectGroup11.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Fiery", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 12;
        EffectGroup effectGroup12 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup12;
        this.strength = 0;
        effectGroup12.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Dazzle", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 13;
        EffectGroup effectGroup13 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup13;
        this.strength = 0;
        effectGroup13.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Lucid", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 14;
        EffectGroup effectGroup14 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup14;
        this.strength = 0;
        effectGroup14.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Moon", -1, false, false));
        this.items.add(this.currentGroup);
        // Neopan sits between Moon (14) and 1914 (15) yet takes id 25, and it is the first FILTER
        // entry to pass true as the first boolean.
        this.effectId = 25;
        EffectGroup effectGroup15 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup15;
        this.strength = 0;
        effectGroup15.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Neopan", -1, true, false));
        this.items.add(this.currentGroup);
        this.effectId = 15;
        EffectGroup effectGroup16 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup16;
        this.strength = 0;
        // The label is the string "1914" with id 15, and the next entry is "1971" with id 16, so
        // label digits and ids are unrelated.
        effectGroup16.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "1914", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 16;
        EffectGroup effectGroup17 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup17;
        this.strength = 0;
        effectGroup17.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "1971", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 26;
        EffectGroup effectGroup18 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup18;
        this.strength = 0;
        // Beauty, id 26, is the second true entry. From Duotone onward every entry passes true,
        // for 11 true entries in all.
        effectGroup18.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Beauty", -1, true, false));
        this.items.add(this.currentGroup);
        this.effectId = 17;
        EffectGroup effectGroup19 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup19;
        this.strength = 0;
        effectGroup19.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Candid", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 19;
        EffectGroup effectGroup20 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup20;
        this.strength = 0;
        effectGroup20.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Beryl", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 20;
        EffectGroup effectGroup21 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup21;
        this.strength = 0;
        effectGroup21.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Cloudy", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 21;
        EffectGroup effectGroup22 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup22;
        this.strength = 0;
        effectGroup22.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Gloom", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 22;
        EffectGroup effectGroup23 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup23;
        this.strength = 0;
        effectGroup23.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Sunset", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 23;
        EffectGroup effectGroup24 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup24;
        this.strength = 0;
        effectGroup24.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Eclipse", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 24;
        EffectGroup effectGroup25 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup25;
        this.strength = 0;
        effectGroup25.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Vivid", -1, false, false));
        this.items.add(this.currentGroup);
        this.effectId = 27;
        EffectGroup effectGroup26 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup26;
        this.strength = 0;
        effectGroup26.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Duotone", -1, true, false));
        this.items.add(this.currentGroup);
        this.effectId = 28;
        EffectGroup effectGroup27 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup27;
        this.strength = 0;
        effectGroup27.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Perpetua", -1, true, false));
        this.items.add(this.currentGroup);
        // Hipster jumps to id 30; 29 is taken only by Mountain at the end of the list.
        this.effectId = 30;
        EffectGroup effectGroup28 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup28;
        this.strength = 0;
        effectGroup28.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Hipster", -1, true, false));
        this.items.add(this.currentGroup);
        this.effectId = 31;
        EffectGroup effectGroup29 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup29;
        this.strength = 0;
        effectGroup29.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Pastel", -1, true, false));
        this.items.add(this.currentGroup);
        this.effectId = 32;
        EffectGroup effectGroup30 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup30;
        this.strength = 0;
        effectGroup30.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Mellow", -1, true, false));
        this.items.add(this.currentGroup);
        this.effectId = 33;
        EffectGroup effectGroup31 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup31;
        this.strength = 0;
        effectGroup31.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Expose", -1, true, false));
        this.items.add(this.currentGroup);
        this.effectId = 34;
        EffectGroup effectGroup32 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup32;
        this.strength = 0;
        effectGroup32.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Bright", -1, true, false));
        this.items.add(this.currentGroup);
        this.effectId = 35;
        EffectGroup effectGroup33 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup33;
        this.strength = 0;
        effectGroup33.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Forest", -1, true, false));
        this.items.add(this.currentGroup);
        // Mountain is appended last but takes id 29, lower than the four ids before it. So after
        // addFilters returns, effectId is 29 and currentGroup is Mountain's group, not the group
        // with the highest id, 35.
        this.effectId = 29;
        EffectGroup effectGroup34 = new EffectGroup(this.effectId);
        this.currentGroup = effectGroup34;
        this.strength = 0;
        effectGroup34.effects.add(new FeatureItemState(this.context, this.category, this.effectId, 0, "Mountain", -1, true, false));
        this.items.add(this.currentGroup);
    }
}
