/*
 * Binds a Ruby method taking one to four arguments to ASN1.ASN1Constructive.initialize. Once its
 * length is checked, the argument array is passed through unchanged.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class ASN1$ASN1Constructive$INVOKER$i$0$3$initialize extends JavaMethod.JavaMethodN {
    public ASN1$ASN1Constructive$INVOKER$i$0$3$initialize(RubyModule module, Visibility visibility) {
        super(module, visibility);
        this.setParameterDesc("r");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Only out-of-range counts reach checkArgumentCount, which raises an ArgumentError. For
        // example, zero or five arguments fail here, while three skip the call and go straight
        // through.
        if (args.length < 1 || args.length > 4) {
            Arity.checkArgumentCount(context.getRuntime(), args, 1, 4);
        }

        return ((ASN1.ASN1Constructive)self).initialize(args);
    }
}
