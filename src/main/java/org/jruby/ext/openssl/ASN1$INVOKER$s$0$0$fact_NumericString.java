/*
 * Binds a Ruby method with a variable argument list to the static ASN1.fact_NumericString, passing
 * the receiver as self and the array unchanged. Nothing checks the count here, so any number of
 * arguments, zero included, reaches it.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class ASN1$INVOKER$s$0$0$fact_NumericString extends JavaMethod.JavaMethodN {
    public ASN1$INVOKER$s$0$0$fact_NumericString(RubyModule module, Visibility visibility) {
        super(module, visibility);
        this.setParameterDesc("r");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        return ASN1.fact_NumericString(self, args);
    }
}
