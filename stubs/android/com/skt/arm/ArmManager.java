/*
 * Stand-in for the SKT ARM licence library (com.skt.arm): the game only declares a field of this
 * type and never uses ARM (GpTouchGameInit.IsUseArm() is false), so the type is all there is.
 */
package com.skt.arm;

public class ArmManager {
}
