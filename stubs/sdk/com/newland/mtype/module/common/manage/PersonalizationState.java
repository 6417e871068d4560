/*
 * Stand-in for the Newland ME card-reader SDK's PersonalizationState
 * (com.newland.mtype.module.common.manage), which no registry serves: whether the reader holds its
 * keys.
 */
package com.newland.mtype.module.common.manage;

public enum PersonalizationState {
}
