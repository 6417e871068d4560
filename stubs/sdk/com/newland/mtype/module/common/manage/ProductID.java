/*
 * Stand-in for the Newland ME card-reader SDK's ProductID
 * (com.newland.mtype.module.common.manage), which no registry serves: the model of the reader.
 */
package com.newland.mtype.module.common.manage;

public enum ProductID {
}
