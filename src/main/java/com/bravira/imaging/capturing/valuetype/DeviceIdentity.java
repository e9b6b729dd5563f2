/*
 * Device identities, each mapped to an integer code from 0 to 58 with no gaps. getValue turns a
 * constant into its code, and fromInteger turns a code back into its constant.
 */
package com.bravira.imaging.capturing.valuetype;

public enum DeviceIdentity {

	FG_FALCON(0),

	FG_C1(1),

	FG_C2(2),

	FG_MVDELTA(3),

	FG_P3_USB(4),

	FG_HTEC(5),

	FG_SGEN(6),

	FG_V300_USB(7),

	FG_VFW(8),

	FG_R6(9),

	FG_C3(10),

	FG_TST(11),

	FG_C4(12),

	FG_R3000(13),

	FG_R7(14),

	FG_P5(15),

	FG_P6(16),

	FG_S1(17),

	FG_LS2_CHECK(18),

	/**
	 * The deprecated entry keeps its code 19, and fromInteger still returns it for that value.
	 */
	@Deprecated
	FG_PLS1(19),

	FG_LS1(20),

	FG_PAS1(21),

	FG_LSG(22),

	FG_S2(23),

	FG_ZFC(24),

	FG_VF1(25),

	FG_VF2(26),

	FG_VF3(27),

	FG_VF4(28),

	FG_VF5(29),

	FG_VF6(30),

	FG_VF7(31),

	FG_VF8(32),

	FG_VF9(33),

	FG_VF10(34),

	FG_ZF2(35),

	FG_ZF3(36),

	FG_ZF4(37),

	FG_ZF5(38),

	FG_ZF6(39),

	FG_ZF7(40),

	FG_ZF8(41),

	FG_ZF9(42),

	FG_ZF10(43),

	FG_LF1(44),

	FG_LF2(45),

	FG_LF3(46),

	FG_LF4(47),

	FG_LF5(48),

	FG_LF6(49),

	FG_LF7(50),

	FG_LF8(51),

	FG_LF9(52),

	FG_LF10(53),

	FG_LF(54),

	FG_LF1SECURE(55),

	FG_ZF1(56),

	FG_FPS600(57),

	FG_TF1(58),

	;

	private final int value;

	private DeviceIdentity(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * 
	 * @param value as integer value
	 * @return a {@link DeviceIdentity} corresponding to the value.
	 * @throws IllegalArgumentException if there is no such value supported by this API.
	 */
	public static DeviceIdentity fromInteger(int value) {
		// Scans values() in declaration order and returns the first constant whose code matches,
		// so 20 gives FG_LS1. Each call walks a fresh copy of the array.
		for (DeviceIdentity candidate : DeviceIdentity.values()) {
			if (candidate.getValue() == value) {
				return candidate;
			}
		}
		// Any code with no match, such as -1 or 59, ends here instead of returning null.
		throw new IllegalArgumentException("DeviceIdentity not supported: " + value);
	}

}
