// Stand-in for the game's packet codec: writes a value to a buffer and reads it back.
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> {
    void encode(B buf, V value);

    V decode(B buf);

    default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        class_9139<B, V> inner = this;
        return new class_9139<>() {
            public void encode(B buf, O value) {
                inner.encode(buf, from.apply(value));
            }

            public O decode(B buf) {
                return to.apply(inner.decode(buf));
            }
        };
    }

    @SuppressWarnings("unchecked")
    default <S extends B> class_9139<S, V> method_56430() {
        return (class_9139<S, V>) this;
    }
}
