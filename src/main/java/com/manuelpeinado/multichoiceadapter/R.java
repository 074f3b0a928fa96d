package com.manuelpeinado.multichoiceadapter;

/* aapt-generated file */
public final class R {

  public static final class attr {

    public static final int checkableImageViewStyle = 2130968679;

    public static final int itemClickInActionMode = 2130968882;

    public static final int multiChoiceAdapterStyle = 2130969056;
  }

  public static final class color {

    public static final int mca__list_item_bg_checked = 2131099966;

    public static final int mca__list_item_bg_normal = 2131099967;

    public static final int mca__list_item_bg_pressed = 2131099968;

    public static final int mca__holo_blue_light = 2131099964;

    public static final int mca__holo_blue_light_transparent = 2131099965;
  }

  public static final class dimen {

    public static final int mca__listPreferredItemPaddingLeft = 2131165385;
  }

  public static final class drawable {

    public static final int mca__list_item_selector = 2131232475;

    public static final int mca__grid_item_fg_pressed = 2131232474;

    public static final int mca__gallery_selector = 2131232473;
  }

  public static final class id {

    public static final int selectItem = 2131297827;

    public static final int openItem = 2131297566;
  }

  public static final class layout {

    public static final int mca__simple_list_item_checkable_1 = 2131427807;

    public static final int mca__simple_list_item_checkable_2 = 2131427808;
  }

  public static final class plurals {

    public static final int selected_items = 2131623936;
  }

  public static final class style {

    public static final int MultiChoiceAdapter_DefaultCheckableImageViewStyle = 2131820785;

    public static final int MultiChoiceAdapter_DefaultSelectedItemStyle = 2131820786;
  }

  public static final class styleable {

    public static final int[] CheckableImageView = { 16843017 };

    public static final int CheckableImageView_android_foreground = 0;

    public static final int[] MultiChoiceAdapter = { 2130968882 };

    public static final int MultiChoiceAdapter_itemClickInActionMode = 0;
  }
}
