package com.priravan.plugin.framework;

import java.lang.annotation.Documented;

/**
 * Marks a member that is not called from this code but by name, through reflection, from the
 * user-centre plugin. Renaming or removing it breaks the plugin.
 */
@Documented
public @interface BySDKLibInvoke {
}
