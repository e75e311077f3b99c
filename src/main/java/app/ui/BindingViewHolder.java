package app.ui;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class BindingViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
    public final VB binding;
    public final kotlin.Lazy fadeInAnimator;
    public final kotlin.Lazy fadeOutAnimator;
    public final kotlin.Lazy pressAnimator;

    public BindingViewHolder(ViewGroup parent, Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingFactory) {
        // Inflates into parent with false as the last argument, like createHolder in
        // BaseBindingAdapter.
        this((VB) bindingFactory.d(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public BindingViewHolder(VB binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Spring animations on the item view, created lazily on first use.
        this.pressAnimator = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                u0.c_2 animation = new u0.c_2(BindingViewHolder.this.itemView, u0.b_2.o);
                u0.d_2 spring = new u0.d_2();
                spring.i = 0.0f;
                spring.a(0.2f);
                spring.b();
                animation.s = spring;
                // Added while the animation is still being built, because the check below throws
                // once animation.e is set.
                HolderUpdateListener listener = new HolderUpdateListener(BindingViewHolder.this);
                if (animation.e) {
                    throw new UnsupportedOperationException("Error: Update listeners must be added beforethe animation.");
                }
                ArrayList<u0.b_2.k_2> listeners = animation.j;
                // The contains check stops the same listener from being added twice.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
                return animation;
            }
        });
        // fadeInAnimator and fadeOutAnimator differ only in the u0.b_2 property they are given.
        this.fadeInAnimator = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                u0.c_2 animation = new u0.c_2(BindingViewHolder.this.itemView, u0.b_2.l);
                u0.d_2 spring = new u0.d_2();
                spring.i = 0.0f;
                spring.a(0.5f);
                spring.b();
                animation.s = spring;
                return animation;
            }
        });
        this.fadeOutAnimator = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                u0.c_2 animation = new u0.c_2(BindingViewHolder.this.itemView, u0.b_2.k);
                u0.d_2 spring = new u0.d_2();
                spring.i = 0.0f;
                spring.a(0.5f);
                spring.b();
                animation.s = spring;
                return animation;
            }
        });
    }
}
