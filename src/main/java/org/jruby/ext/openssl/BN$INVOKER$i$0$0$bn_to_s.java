/*
 * Wraps bn_to_s as a Ruby method taking a variable argument list. The args array passes through
 * untouched and with no count check here, so any number of arguments, zero included, reaches
 * bn_to_s.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_to_s extends JavaMethod.JavaMethodN {
public BN$INVOKER$i$0$0$bn_to_s(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("r");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        return ((BN) self).bn_to_s(args);
    }
}
