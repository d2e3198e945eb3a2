/*
 * Holds integer values named for boolean settings, as mutable public statics on a class that can't
 * be instantiated; the values rise in declaration order with gaps.
 */
package app.resources;

public final class BoolIds
{
	private BoolIds ()
	{
	}
	public static int abc_action_bar_embed_tabs = 2131034112;
	public static int abc_config_actionMenuItemAllCaps = 2131034113;
	public static int mtrl_btn_textappearance_all_caps = 2131034124;
	public static int os_custom_platform_color = 2131034126;
	public static int os_custom_theme = 2131034127;
	public static int os_flag_refs_pad_value = 2131034128;
	public static int os_is_light_status_bar = 2131034129;
}
