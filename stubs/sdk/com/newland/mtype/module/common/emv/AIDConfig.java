/*
 * Stand-in for the Newland ME card-reader SDK's AIDConfig (com.newland.mtype.module.common.emv),
 * which no registry serves: the settings of one card application (AID).
 */
package com.newland.mtype.module.common.emv;

public class AIDConfig {
}
