// AdInjectionController.startLoop: inlined Dispatchers.getMain() (the Dispatchers class init and MainDispatcherLoader.dispatcher); the build calls Dispatchers.getMain() instead.
        DefaultScheduler defaultScheduler = AppDispatchers.DEFAULT;
        /**
         * Reading AppDispatchers.DEFAULT first triggers that class's initialisation before
         * MainDispatcherLoader.dispatcher is read.
         */
        HandlerDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
