package com.github.pelmetia.compose;

public final class R {
  private R() {}

  public static final class id {
    public static int accessibility_custom_action_0 = 2131230733;

    public static int accessibility_custom_action_1 = 2131230734;

    public static int accessibility_custom_action_10 = 2131230735;

    public static int accessibility_custom_action_11 = 2131230736;

    public static int accessibility_custom_action_12 = 2131230737;

    public static int accessibility_custom_action_13 = 2131230738;

    public static int accessibility_custom_action_14 = 2131230739;

    public static int accessibility_custom_action_15 = 2131230740;

    public static int accessibility_custom_action_16 = 2131230741;

    public static int accessibility_custom_action_17 = 2131230742;

    public static int accessibility_custom_action_18 = 2131230743;

    public static int accessibility_custom_action_19 = 2131230744;

    public static int accessibility_custom_action_2 = 2131230745;

    public static int accessibility_custom_action_20 = 2131230746;

    public static int accessibility_custom_action_21 = 2131230747;

    public static int accessibility_custom_action_22 = 2131230748;

    public static int accessibility_custom_action_23 = 2131230749;

    public static int accessibility_custom_action_24 = 2131230750;

    public static int accessibility_custom_action_25 = 2131230751;

    public static int accessibility_custom_action_26 = 2131230752;

    public static int accessibility_custom_action_27 = 2131230753;

    public static int accessibility_custom_action_28 = 2131230754;

    public static int accessibility_custom_action_29 = 2131230755;

    public static int accessibility_custom_action_3 = 2131230756;

    public static int accessibility_custom_action_30 = 2131230757;

    public static int accessibility_custom_action_31 = 2131230758;

    public static int accessibility_custom_action_4 = 2131230759;

    public static int accessibility_custom_action_5 = 2131230760;

    public static int accessibility_custom_action_6 = 2131230761;

    public static int accessibility_custom_action_7 = 2131230762;

    public static int accessibility_custom_action_8 = 2131230763;

    public static int accessibility_custom_action_9 = 2131230764;

    public static int androidx_compose_ui_view_composition_context = 2131230795;

    public static int compose_view_saveable_id_tag = 2131230845;

    public static int hide_in_inspector_tag = 2131230906;

    public static int inspection_slot_table_set = 2131230922;

    public static int wrapped_composition_tag = 2131231118;

    private id() {}
  }

  public static final class string {
    public static int close_drawer = 2131624007;

    public static int close_sheet = 2131624008;

    public static int default_error_message = 2131624011;

    public static int in_progress = 2131624026;

    public static int indeterminate = 2131624027;

    public static int navigation_menu = 2131624092;

    public static int not_selected = 2131624094;

    public static int selected = 2131624108;

    public static int tab = 2131624131;

    public static int template_percent = 2131624137;

    private string() {}
  }

  public static final class style {
    public static int DialogWindowTheme = 2131689634;

    private style() {}
  }
}
