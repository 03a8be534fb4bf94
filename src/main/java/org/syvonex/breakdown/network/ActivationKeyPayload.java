/*
 * Defines the one-flag payload a client sends to report whether its activation key is pressed,
 * under the "breakdown_activation" id.
 */
package org.syvonex.breakdown.network;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ActivationKeyPayload(boolean pressed) implements class_8710 {
	public static final class_8710.class_9154<ActivationKeyPayload> TYPE =
			class_8710.method_56483("breakdown_activation");
	/**
	 * Converts through the constructor and the pressed accessor, so only that boolean is written
	 * and read.
	 */
	public static final class_9139<class_9129, ActivationKeyPayload> CODEC = class_9135.field_48547
			.method_56432(ActivationKeyPayload::new, ActivationKeyPayload::pressed).method_56430();

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
