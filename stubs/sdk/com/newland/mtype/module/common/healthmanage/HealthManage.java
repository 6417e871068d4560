/*
 * Stand-in for the Newland ME card-reader SDK's HealthManage
 * (com.newland.mtype.module.common.healthmanage), which no registry serves: the health settings of
 * a wrist band reader.
 */
package com.newland.mtype.module.common.healthmanage;

import com.newland.mtype.Module;

import java.util.Set;

public interface HealthManage extends Module {

	HealthParam getAllPersonalHealthParam();

	HealthParam getPersonalHealthParam(Set<Integer> tags);

	void setPersonalHealthParam(HealthParam param);

	void setPersonalHealthParam(byte[] data);
}
