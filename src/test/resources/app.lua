-- The app the tests run: it requires the plug-in and writes each event its listener gets into
-- events, as phase:type:response (type and response where there are).
startapp = require "plugin.startapp"
events = {}
function listener(event)
    last = event
    events[#events + 1] = event.phase .. (event.type and ":" .. event.type or "")
        .. (event.isError and ":" .. tostring(event.response) or "")
end
