/*
 * Holds one boolean flag, isLand, set when constructed and changeable through its setter.
 */
package com.raltenia.y002.phone.location.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that the permissions aspect reaches through proceed: it runs FindFragment's click body
 * with the fragment, view and join point captured when OnClick built it.
 */
public class FindFragment$AjcClosure1 extends AroundClosure { public FindFragment$AjcClosure1(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indices 0, 1 and 2 must match the order of the state array that FindFragment.OnClick
        // builds; the args parameter is ignored.
        FindFragment.OnClick_aroundBody0((FindFragment)state[0], (View)state[1], (JoinPoint) state[2]);
        return null;
    }
}
