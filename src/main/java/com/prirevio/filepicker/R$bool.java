/*
 * Holds int ids of boolean resources, not the boolean values themselves; ids jump from 2131034113
 * to 2131034120.
 */
package com.prirevio.filepicker;

public final class R$bool
{
  public static final int abc_action_bar_embed_tabs = 2131034112;
  public static final int abc_config_actionMenuItemAllCaps = 2131034113;
  public static final int mtrl_btn_textappearance_all_caps = 2131034120;
  public static final int windowLightStatusBar = 2131034121;
}
