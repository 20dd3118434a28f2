/*
 * Holds int constants used as view ids, declared as static members of a final class and read as
 * FragmentViewIds.name, with no instance needed. Because they are static final ints set from
 * literals, they are compile-time constants: the compiler copies each value into every class that
 * reads it, so a changed value takes effect there only after those classes are recompiled, and the
 * constants may serve as switch case labels. Each name that also appears in CoreViewIds carries
 * exactly the same value there.
 */
package app.fragment.ids;

/**
 * View resource ids.
 */
public final class FragmentViewIds {

    /**
     * Values increase down the list, and the list is sorted by name as text, so neighbouring ids
     * differ by one only inside runs such as the accessibility block.
     */
    public static final int accessibility_action_clickable_span = 2131361888;

    /**
     * The 32 custom-action ids, suffixes 0 to 31, follow text order and not number order: _1 is
     * 2131361890, _10 comes next at 2131361891, and _2 appears only after _19, at 2131361901, so
     * adding a suffix to _0 does not give the right id.
     */
    public static final int accessibility_custom_action_0 = 2131361889;

    public static final int accessibility_custom_action_1 = 2131361890;

    public static final int accessibility_custom_action_10 = 2131361891;

    public static final int accessibility_custom_action_11 = 2131361892;

    public static final int accessibility_custom_action_12 = 2131361893;

    public static final int accessibility_custom_action_13 = 2131361894;

    public static final int accessibility_custom_action_14 = 2131361895;

    public static final int accessibility_custom_action_15 = 2131361896;

    public static final int accessibility_custom_action_16 = 2131361897;

    public static final int accessibility_custom_action_17 = 2131361898;

    public static final int accessibility_custom_action_18 = 2131361899;

    public static final int accessibility_custom_action_19 = 2131361900;

    public static final int accessibility_custom_action_2 = 2131361901;

    public static final int accessibility_custom_action_20 = 2131361902;

    public static final int accessibility_custom_action_21 = 2131361903;

    public static final int accessibility_custom_action_22 = 2131361904;

    public static final int accessibility_custom_action_23 = 2131361905;

    public static final int accessibility_custom_action_24 = 2131361906;

    public static final int accessibility_custom_action_25 = 2131361907;

    public static final int accessibility_custom_action_26 = 2131361908;

    public static final int accessibility_custom_action_27 = 2131361909;

    public static final int accessibility_custom_action_28 = 2131361910;

    public static final int accessibility_custom_action_29 = 2131361911;

    public static final int accessibility_custom_action_3 = 2131361912;

    public static final int accessibility_custom_action_30 = 2131361913;

    public static final int accessibility_custom_action_31 = 2131361914;

    public static final int accessibility_custom_action_4 = 2131361915;

    public static final int accessibility_custom_action_5 = 2131361916;

    public static final int accessibility_custom_action_6 = 2131361917;

    public static final int accessibility_custom_action_7 = 2131361918;

    public static final int accessibility_custom_action_8 = 2131361919;

    public static final int accessibility_custom_action_9 = 2131361920;

    /**
     * The values jump from here on, for example action_container is 2131361941 and action_divider
     * is 2131361944, so no id can be found by adding to another.
     */
    public static final int action_container = 2131361941;

    public static final int action_divider = 2131361944;

    public static final int action_image = 2131361945;

    public static final int action_text = 2131361956;

    public static final int actions = 2131361957;

    public static final int async = 2131362033;

    public static final int blocking = 2131362075;

    public static final int chronometer = 2131362370;

    public static final int dialog_button = 2131362754;

    public static final int forever = 2131362947;

    public static final int fragment_container_view_tag = 2131362950;

    public static final int icon = 2131363021;

    public static final int icon_group = 2131363027;

    public static final int info = 2131363224;

    public static final int italic = 2131363272;

    public static final int line1 = 2131363363;

    public static final int line3 = 2131363364;

    public static final int normal = 2131363768;

    public static final int notification_background = 2131363771;

    public static final int notification_main_column = 2131363772;

    public static final int notification_main_column_container = 2131363773;

    public static final int right_icon = 2131364237;

    public static final int right_side = 2131364239;

    /**
     * This constant and the three view_tree constants below exist only in this class; every other
     * name here also appears in CoreViewIds.
     */
    public static final int special_effects_controller_view_tag = 2131364408;

    public static final int tag_accessibility_actions = 2131364486;

    public static final int tag_accessibility_clickable_spans = 2131364487;

    public static final int tag_accessibility_heading = 2131364488;

    public static final int tag_accessibility_pane_title = 2131364489;

    public static final int tag_screen_reader_focusable = 2131364494;

    public static final int tag_transition_group = 2131364496;

    public static final int tag_unhandled_key_event_manager = 2131364497;

    public static final int tag_unhandled_key_listeners = 2131364498;

    public static final int text = 2131364522;

    public static final int text2 = 2131364523;

    public static final int time = 2131364591;

    public static final int title = 2131364595;

    public static final int view_tree_lifecycle_owner = 2131365341;

    public static final int view_tree_saved_state_registry_owner = 2131365342;

    public static final int view_tree_view_model_store_owner = 2131365343;

    /**
     * Names that exist only in CoreViewIds, such as bottom, left or start, have to be read from
     * that class.
     */
    public static final int visible_removing_fragment_view_tag = 2131365349;
}
