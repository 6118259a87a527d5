// The MRAID bridge: each call goes to EvsalinMraidView as an mraid://command?params navigation;
// the view answers through mraid.fireErrorEvent and mraid._setValue.
(function () {
  var values = {}, listeners = {};
  function call(command, params) {
    var query = [];
    for (var key in params || {}) {
      query.push(encodeURIComponent(key) + "=" + encodeURIComponent(params[key]));
    }
    window.location.href = "mraid://" + command + (query.length ? "?" + query.join("&") : "");
  }
  var mraid = window.mraid = {
    getVersion: function () { return "2.0"; },
    addEventListener: function (event, listener) { (listeners[event] = listeners[event] || []).push(listener); },
    removeEventListener: function (event, listener) {
      listeners[event] = (listeners[event] || []).filter(function (l) { return l !== listener; });
    },
    close: function () { call("close"); },
    expand: function (url) { call("expand", url ? {url: url} : {}); },
    useCustomClose: function (custom) { call("useCustomClose", {useCustomClose: !!custom}); },
    open: function (url) { call("open", {url: url}); },
    resize: function () { call("resize"); },
    setResizeProperties: function (properties) { call("setResizeProperties", properties); },
    playVideo: function (uri) { call("playVideo", {uri: uri}); },
    storePicture: function (uri) { call("storePicture", {uri: uri}); },
    createCalendarEvent: function (event) {
      call("createCalendarEvent", {description: event.description, location: event.location,
        start: new Date(event.start).getTime(), end: new Date(event.end).getTime()});
    },
    fireErrorEvent: function (message, action) {
      (listeners.error || []).forEach(function (l) { l(message, action); });
    },
    _setValue: function (name, value) { values[name] = value; }
  };
  // each get call asks the view anew and returns the values it last sent
  ["getResizeProperties", "getCurrentPosition", "getDefaultPosition", "getMaxSize", "getScreenSize"]
    .forEach(function (name) { mraid[name] = function () { call(name); return values[name]; }; });
})();
