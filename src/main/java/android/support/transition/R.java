package android.support.transition;

public final class R {

    public static final class id {
        public static final int action_container = 0x7f090016;
        public static final int action_divider = 0x7f090018;
        public static final int action_image = 0x7f090019;
        public static final int action_text = 0x7f09001f;
        public static final int actions = 0x7f090020;
        public static final int async = 0x7f090039;
        public static final int blocking = 0x7f090044;
        public static final int chronometer = 0x7f090066;
        public static final int forever = 0x7f0900b0;
        public static final int ghost_view = 0x7f0900b7;
        public static final int icon = 0x7f0900c5;
        public static final int icon_group = 0x7f0900c6;
        public static final int info = 0x7f0900d0;
        public static final int italic = 0x7f0900d8;
        public static final int line1 = 0x7f0900f6;
        public static final int line3 = 0x7f0900f7;
        public static final int normal = 0x7f090143;
        public static final int notification_background = 0x7f090144;
        public static final int notification_main_column = 0x7f090145;
        public static final int notification_main_column_container = 0x7f090146;
        public static final int parent_matrix = 0x7f090161;
        public static final int right_icon = 0x7f090198;
        public static final int right_side = 0x7f090199;
        public static final int save_image_matrix = 0x7f09019f;
        public static final int save_non_transition_alpha = 0x7f0901a0;
        public static final int save_scale_type = 0x7f0901a1;
        public static final int tag_transition_group = 0x7f0901f5;
        public static final int text = 0x7f0901fe;
        public static final int text2 = 0x7f090200;
        public static final int time = 0x7f09020d;
        public static final int title = 0x7f090210;
        public static final int transition_current_scene = 0x7f09021a;
        public static final int transition_layout_save = 0x7f09021b;
        public static final int transition_position = 0x7f09021c;
        public static final int transition_scene_layoutid_cache = 0x7f09021d;
        public static final int transition_transform = 0x7f09021e;
    }
}
