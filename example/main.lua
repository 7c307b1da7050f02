-- A small Corona app that uses each function of the plug-in and prints every event its listener receives.
local startapp = require "plugin.startapp"

local function listener(event)
    print(string.format("event: phase=%s type=%s isError=%s response=%s",
        tostring(event.phase), tostring(event.type), tostring(event.isError), tostring(event.response)))
    -- The banner goes away once it has shown its ad.
    if event.type == "banner" and event.phase == "displayed" then
        startapp.hide()
    end
end

startapp.init(listener, { appId = "example-app", enableReturnAds = true })

for _, adType in ipairs({ "interstitial", "rewardedVideo" }) do
    startapp.load(adType)
    print("isLoaded(" .. adType .. "): " .. tostring(startapp.isLoaded(adType)))
    startapp.show(adType, { tag = "example" })
end

startapp.show("banner", { yAlign = "top", bannerType = "standard", tag = "example" })
startapp.showSplash({ theme = "green", appName = "Example", orientation = "portrait" })
