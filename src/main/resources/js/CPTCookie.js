// CPTCookie: the browser side of CPUTCookie. A cookie holds properties as key^value~key^value,
// with ';' ',' and ' ' written as '{' '}' and '|', and percent escapes on top.
function CPTCookie(doc, name, expires, path, domain, secure)
{
  this.document = doc;
  this.name = name;
  this.expires = expires;
  this.path = path;
  this.domain = domain;
  this.secure = secure;
  this.props = {};
}

// Reads the cookie into props; returns null when the browser has no such cookie.
CPTCookie.prototype.parse = function()
{
  var all = this.document.cookie.split(';');
  for (var i = 0; i < all.length; i++)
  {
    var c = all[i].replace(/^\s+/, '');
    if (c.indexOf(this.name + '=') != 0) continue;
    var v = unescape(c.substring(this.name.length + 1)).replace(/\{/g, ';').replace(/\}/g, ',').replace(/\|/g, ' ');
    var parts = v.split('~');
    for (var j = 0; j < parts.length; j++)
    {
      var k = parts[j].indexOf('^');
      if (k != -1) this.props[parts[j].substring(0, k)] = parts[j].substring(k + 1);
    }
    return this.props;
  }
  return null;
};

// Writes props back; expires is the lifetime in seconds.
CPTCookie.prototype.save = function()
{
  var s = [];
  for (var k in this.props) s.push(k + '^' + this.props[k]);
  var v = s.join('~').replace(/;/g, '{').replace(/,/g, '}').replace(/ /g, '|');
  this.document.cookie = this.name + '=' + escape(v) + '; max-age=' + this.expires +
    (this.path ? '; path=' + this.path : '') + (this.domain ? '; domain=' + this.domain : '') +
    (this.secure ? '; secure' : '');
};

// Shows the cookie and its properties in the given window.
CPTCookie.prototype.view = function(win)
{
  var h = '<h1>' + this.name + ' @ ' + this.domain + ' - ' + this.path + ' * ' + this.expires + '</h1>';
  for (var k in this.props) h += '<h2>' + k + ' : ' + this.props[k] + '</h2>';
  win.document.open();
  win.document.write(h);
  win.document.close();
};

// Deletes the cookie from the browser and forgets its properties.
CPTCookie.prototype.remove = function()
{
  this.props = {};
  this.document.cookie = this.name + '=; max-age=0' + (this.path ? '; path=' + this.path : '') +
    (this.domain ? '; domain=' + this.domain : '');
};
