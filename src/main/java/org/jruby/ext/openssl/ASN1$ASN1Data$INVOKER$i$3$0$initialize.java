/*
 * Binds a Ruby method taking exactly three arguments to ASN1.ASN1Data.initialize. It passes arg0,
 * arg1 and arg2 in the same order and returns the result without pushing a frame.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class ASN1$ASN1Data$INVOKER$i$3$0$initialize extends JavaMethod.JavaMethodThree {
    public ASN1$ASN1Data$INVOKER$i$3$0$initialize(RubyModule module, Visibility visibility) {
        super(module, visibility);
        // Three semicolon-separated entries, one for each fixed argument.
        this.setParameterDesc("q;q;q");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2) {
        return ((ASN1.ASN1Data)self).initialize(arg0, arg1, arg2);
    }
}
