/*
 * Supplies a shared null module manager for Koch modules, which reports the Koch null
 * configuration as its module configuration.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.NullModuleManager;

public class NullKochModuleManager extends NullModuleManager {

	public static NullKochModuleManager NULL_MODULE_MANAGER = new NullKochModuleManager();

	@Override
	public ModuleConfiguration moduleConfiguration() {
		return KochModuleConfiguration.NULL_CONFIG;
	}
}
