/*
 * Binds a zero-argument Ruby method to ASN1.ASN1Constructive.to_der and returns its value
 * unchanged. No frame is pushed, and a receiver that is not an ASN1Constructive fails the cast
 * with a ClassCastException.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class ASN1$ASN1Constructive$INVOKER$i$0$0$to_der extends JavaMethod.JavaMethodZero {
    public ASN1$ASN1Constructive$INVOKER$i$0$0$to_der(RubyModule module, Visibility visibility) {
        super(module, visibility);
        this.setParameterDesc("");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((ASN1.ASN1Constructive)self).to_der();
    }
}
