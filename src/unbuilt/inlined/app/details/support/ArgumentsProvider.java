// ArgumentsProvider.invoke: inlined Fragment.getArguments(); the build calls this.fragment.getArguments() instead.
                Bundle bundle = this.fragment.arguments;
