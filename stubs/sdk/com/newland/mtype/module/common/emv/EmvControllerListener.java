/*
 * Stand-in for the Newland ME card-reader SDK's EmvControllerListener
 * (com.newland.mtype.module.common.emv), which no registry serves: hears the steps of a chip card
 * payment; the stand-in's reader never pays, so it has nothing to tell.
 */
package com.newland.mtype.module.common.emv;

public interface EmvControllerListener {
}
