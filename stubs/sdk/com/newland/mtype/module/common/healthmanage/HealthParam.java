/*
 * Stand-in for the Newland ME card-reader SDK's HealthParam
 * (com.newland.mtype.module.common.healthmanage), which no registry serves: the health settings of
 * the wearer.
 */
package com.newland.mtype.module.common.healthmanage;

public class HealthParam {
}
