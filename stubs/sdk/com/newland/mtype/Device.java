/*
 * Stand-in for the Newland ME card-reader SDK's Device (com.newland.mtype), which no registry
 * serves: a linked reader and its modules.
 */
package com.newland.mtype;

public interface Device {

	Module getStandardModule(ModuleType type);

	Module getExModule(String name);

	boolean isAlive();

	void cancelCurrentExecute();

	void destroy();
}
