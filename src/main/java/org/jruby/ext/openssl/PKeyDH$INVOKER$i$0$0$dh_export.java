/*
 * Lets the Ruby runtime call PKeyDH.dh_export as a method with no arguments: call casts the
 * receiver to PKeyDH and returns whatever dh_export yields, unchanged.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$0$0$dh_export extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero {
    public PKeyDH$INVOKER$i$0$0$dh_export(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The cast throws ClassCastException if this method is ever bound to a receiver that is
        // not a PKeyDH.
        return ((PKeyDH) self).dh_export();
    }

}
