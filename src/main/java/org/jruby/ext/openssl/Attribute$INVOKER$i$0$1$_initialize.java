/*
 * Binds Ruby's initializer to Attribute._initialize, accepting one or two arguments and checking
 * that count before the call is made.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class Attribute$INVOKER$i$0$1$_initialize extends JavaMethod.JavaMethodN {
    public Attribute$INVOKER$i$0$1$_initialize(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        
        setParameterDesc("r");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // One or two arguments fall through at once; any other count, for example zero or three,
        // goes to Arity.checkArgumentCount with bounds 1 and 2, which raises a Ruby ArgumentError,
        // so _initialize only ever sees one or two elements.
        switch (args.length) {
        case 1:
        case 2:
            break;
        default:
            Arity.checkArgumentCount(context.getRuntime(), args, 1, 2);
        }

        return ((Attribute)self)._initialize(args);
    }
}
