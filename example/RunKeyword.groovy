// Does the test host's part: finds the @Keyword method of csiro.Keywords named on the
// command line, with as many parameters as the arguments that follow, calls it and prints the result.
import com.kms.katalon.core.annotation.Keyword
import csiro.Keywords

import java.lang.reflect.InvocationTargetException

class RunKeyword {
	static void main(String[] args) {
		String name = args ? args[0] : ''
		Object[] params = args.drop(1)
		def method = Keywords.methods.find {
			it.name == name && it.isAnnotationPresent(Keyword) && it.parameterCount == params.length
		}
		if (!method) {
			System.err.println("No keyword '${name}' taking ${params.length} argument(s)")
			System.exit(1)
		}
		try {
			println method.invoke(new Keywords(), params)
		} catch (InvocationTargetException e) {
			System.err.println("${name}: ${e.cause.message}")
			System.exit(1)
		}
	}
}
