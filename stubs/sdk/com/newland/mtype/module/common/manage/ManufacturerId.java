/*
 * Stand-in for the Newland ME card-reader SDK's ManufacturerId
 * (com.newland.mtype.module.common.manage), which no registry serves: who made the reader.
 */
package com.newland.mtype.module.common.manage;

public enum ManufacturerId {
}
