{
 "eventList": "https://www.conference-listing.example/app/janus/EventList2018-01.asp?cid=8136",
 "eventListUpdateTimer": 3600000,
 "bgHexColor": "#F5F5F5",
 "menuBgHexColor": "#1E3C78",
 "menuFgHexColor": "#FFFFFF",
 "upComingEventsDaysAhead": "365",
 "upComingEventsDaysBehind": "30",
 "navBgHexColor": "#1E3C78",
 "navFgHexColor": "#FFFFFF",
 "btnHexColor": "#C87814",
 "btnTextHexColor": "#FFFFFF",
 "btnIconHexColor": "#FFFFFF",
 "labels": [
  {
   "languageCode": "en",
   "containerName": "Sample Society Events",
   "findEvent": "Find an Event",
   "upcomingEventsLabel": "Upcoming Events",
   "latestEventsMenuLabel": "Latest Events"
  }
 ],
 "menus": {
  "menuItems": [
   {"action": 100, "heading": "Find Events"},
   {"action": 102, "heading": "My Events"},
   {"action": 101, "heading": "Upcoming"},
   {"action": 104, "heading": "Settings"},
   {"action": 105, "heading": "Search"}
  ]
 }
}
