// Stand-in for the app's calendar and horoscope web service, which can't be had (not the real
// service). It computes every answer from the request: the astronomy comes from the npm package
// astronomy-engine, the places from the npm package city-timezones. Start it with `node server.js`
// (PORT, default 8099, the port that the app's ApiConfig names).
'use strict';
const http = require('http');
const A = require('astronomy-engine');
const { cityMapping } = require('city-timezones');

const PORT = Number(process.env.PORT || 8099);
const EPOCH_TICKS = 621355968000000000n;
const HOUR = 3600000;
const DEFAULT_PLACE = cityMapping.findIndex(c => c.city === 'New Delhi' && c.country === 'India');

const TITHIS = ['Pratipada', 'Dwitiya', 'Tritiya', 'Chaturthi', 'Panchami', 'Shashthi', 'Saptami', 'Ashtami',
  'Navami', 'Dashami', 'Ekadashi', 'Dwadashi', 'Trayodashi', 'Chaturdashi'];
const KARANAS = ['Bava', 'Balava', 'Kaulava', 'Taitila', 'Garaja', 'Vanija', 'Vishti'];
const NAKSHATRAS = ['Ashwini', 'Bharani', 'Krittika', 'Rohini', 'Mrigashira', 'Ardra', 'Punarvasu', 'Pushya',
  'Ashlesha', 'Magha', 'Purva Phalguni', 'Uttara Phalguni', 'Hasta', 'Chitra', 'Swati', 'Vishakha', 'Anuradha',
  'Jyeshtha', 'Mula', 'Purva Ashadha', 'Uttara Ashadha', 'Shravana', 'Dhanishta', 'Shatabhisha',
  'Purva Bhadrapada', 'Uttara Bhadrapada', 'Revati'];
const YOGAS = ['Vishkambha', 'Priti', 'Ayushman', 'Saubhagya', 'Shobhana', 'Atiganda', 'Sukarma', 'Dhriti', 'Shula',
  'Ganda', 'Vriddhi', 'Dhruva', 'Vyaghata', 'Harshana', 'Vajra', 'Siddhi', 'Vyatipata', 'Variyana', 'Parigha',
  'Shiva', 'Siddha', 'Sadhya', 'Shubha', 'Shukla', 'Brahma', 'Indra', 'Vaidhriti'];
const SIGNS = ['Mesha', 'Vrishabha', 'Mithuna', 'Karka', 'Simha', 'Kanya', 'Tula', 'Vrishchika', 'Dhanu', 'Makara',
  'Kumbha', 'Meena'];
const MONTHS = ['Chaitra', 'Vaishakha', 'Jyeshtha', 'Ashadha', 'Shravana', 'Bhadrapada', 'Ashwin', 'Kartika',
  'Margashirsha', 'Pausha', 'Magha', 'Phalguna'];
// 1-based parts of the day (sunrise to sunset in 8), weekday Sunday..Saturday
const RAHU = [8, 2, 7, 5, 6, 4, 3];
const YAMAGANDA = [5, 4, 3, 2, 1, 7, 6];
const GULIKAI = [7, 6, 5, 4, 3, 2, 1];
// 1-based muhurtas of the day (in 15), weekday Sunday..Saturday
const DUR_MUHURTAM = [[14], [9, 12], [4], [8], [6, 12], [4, 9], [1, 2]];
// ghatis after the nakshatra begins, Ashwini..Revati
const VARJYAM = [50, 24, 30, 40, 14, 21, 30, 20, 32, 30, 20, 18, 21, 20, 14, 14, 10, 14, 20, 24, 20, 10, 10, 18, 16, 24, 30];
const AMRIT = [42, 48, 54, 52, 38, 35, 54, 44, 56, 54, 44, 42, 45, 44, 38, 38, 34, 38, 44, 48, 44, 34, 34, 42, 40, 48, 54];
// degrees from the sun within which a body is combust: Moon, Mars, Mercury, Jupiter, Venus, Saturn
const COMBUST = { 2: 12, 3: 17, 4: 14, 5: 11, 6: 10, 7: 15 };
// houses (1 = own sign) where each contributor (Sun..Saturn, Lagna) gives a point, for Sun..Saturn
const BINDUS = [
  [[1, 2, 4, 7, 8, 9, 10, 11], [3, 6, 10, 11], [1, 2, 4, 7, 8, 9, 10, 11], [3, 5, 6, 9, 10, 11, 12], [5, 6, 9, 11], [6, 7, 12], [1, 2, 4, 7, 8, 9, 10, 11], [3, 4, 6, 10, 11, 12]],
  [[3, 6, 7, 8, 10, 11], [1, 3, 6, 7, 10, 11], [2, 3, 5, 6, 9, 10, 11], [1, 3, 4, 5, 7, 8, 10, 11], [1, 4, 7, 8, 10, 11, 12], [3, 4, 5, 7, 9, 10, 11], [3, 5, 6, 11], [3, 6, 10, 11]],
  [[3, 5, 6, 10, 11], [3, 6, 11], [1, 2, 4, 7, 8, 10, 11], [3, 5, 6, 11], [6, 10, 11, 12], [6, 8, 11, 12], [1, 4, 7, 8, 9, 10, 11], [1, 3, 6, 10, 11]],
  [[5, 6, 9, 11, 12], [2, 4, 6, 8, 10, 11], [1, 2, 4, 7, 8, 9, 10, 11], [1, 3, 5, 6, 9, 10, 11, 12], [6, 8, 11, 12], [1, 2, 3, 4, 5, 8, 9, 11], [1, 2, 4, 7, 8, 9, 10, 11], [1, 2, 4, 6, 8, 10, 11]],
  [[1, 2, 3, 4, 7, 8, 9, 10, 11], [2, 5, 7, 9, 11], [1, 2, 4, 7, 8, 10, 11], [1, 2, 4, 5, 6, 9, 10, 11], [1, 2, 3, 4, 7, 8, 10, 11], [2, 5, 6, 9, 10, 11], [3, 5, 6, 12], [1, 2, 4, 5, 6, 7, 9, 10, 11]],
  [[8, 11, 12], [1, 2, 3, 4, 5, 8, 9, 11, 12], [3, 5, 6, 9, 11, 12], [3, 5, 6, 9, 11], [5, 8, 9, 10, 11], [1, 2, 3, 4, 5, 8, 9, 10, 11], [3, 4, 5, 8, 9, 10, 11], [1, 2, 3, 4, 5, 8, 9, 11]],
  [[1, 2, 4, 7, 8, 10, 11], [3, 6, 11], [3, 5, 6, 10, 11, 12], [6, 8, 9, 10, 11, 12], [5, 6, 11, 12], [6, 11, 12], [3, 5, 6, 11], [1, 3, 4, 6, 10, 11]],
];

let transactions = 0;

const mod = (x, m) => ((x % m) + m) % m;
const rad = d => d * Math.PI / 180;
const deg = r => r * 180 / Math.PI;

function ayanamsa(ms) {
  return 23.853 + (50.29 / 3600) * (ms - Date.UTC(2000, 0, 1, 12)) / (365.25 * 24 * HOUR);
}
function sunTropical(ms) { return A.SunPosition(new Date(ms)).elon; }
function moonTropical(ms) { return A.EclipticGeoMoon(new Date(ms)).lon; }
function sidereal(tropical, ms) { return mod(tropical - ayanamsa(ms), 360); }

const elongation = ms => mod(moonTropical(ms) - sunTropical(ms), 360);
const QUANTITIES = {
  tithi: ms => Math.floor(elongation(ms) / 12),
  karana: ms => Math.floor(elongation(ms) / 6),
  nakshatra: ms => Math.floor(sidereal(moonTropical(ms), ms) / (360 / 27)),
  yoga: ms => Math.floor(mod(sidereal(sunTropical(ms), ms) + sidereal(moonTropical(ms), ms), 360) / (360 / 27)),
  moonSign: ms => Math.floor(sidereal(moonTropical(ms), ms) / 30),
};

// The moment after ms (or before it, with step < 0) when the quantity leaves the value it has at ms.
function change(quantity, ms, step = HOUR) {
  const start = quantity(ms);
  let a = ms, b = ms + step;
  while (quantity(b) === start) { a = b; b += step; }
  while (Math.abs(b - a) > 1000) {
    const m = (a + b) / 2;
    if (quantity(m) === start) a = m; else b = m;
  }
  return step > 0 ? b : a;
}

// Offset of the zone from UTC at that moment, in ms, as Intl gives it (daylight saving included).
function zoneOffset(timeZone, ms) {
  const parts = {};
  new Intl.DateTimeFormat('en-US', { timeZone, hourCycle: 'h23', year: 'numeric', month: 'numeric', day: 'numeric',
    hour: 'numeric', minute: 'numeric', second: 'numeric' }).formatToParts(new Date(ms))
    .forEach(p => { parts[p.type] = Number(p.value); });
  return Date.UTC(parts.year, parts.month - 1, parts.day, parts.hour, parts.minute, parts.second) - Math.floor(ms / 1000) * 1000;
}
// The UTC moment of a clock time (given as if it were UTC) in the zone.
function localToUtc(timeZone, localMs) {
  let utc = localMs - zoneOffset(timeZone, localMs);
  return localMs - zoneOffset(timeZone, utc);
}

function place(geoId) {
  const index = Number.isInteger(geoId) && geoId >= 1 && geoId <= cityMapping.length ? geoId - 1 : DEFAULT_PLACE;
  return cityMapping[index];
}

function validDate(y, m, d) {
  return [y, m, d].every(Number.isInteger) && m >= 1 && m <= 12 && d >= 1 && d <= new Date(Date.UTC(y, m, 0)).getUTCDate();
}

function oneDay(body) {
  const { Day: d, Month: m, Year: y } = body;
  if (!validDate(y, m, d)) throw new Error('impossible date');
  const city = place(Number(body.GeoId));
  const zone = city.timezone;
  const midnightLocal = Date.UTC(y, m - 1, d);
  const midnight = localToUtc(zone, midnightLocal);
  const observer = new A.Observer(city.lat, city.lng, 0);
  const rise = (body, dir, from, days) => {
    const r = A.SearchRiseSet(body, observer, dir, new Date(from), days);
    return r && r.date.getTime();
  };
  const sunrise = rise(A.Body.Sun, +1, midnight, 1);
  const sunset = rise(A.Body.Sun, -1, sunrise, 1);
  const nextSunrise = rise(A.Body.Sun, +1, sunrise + HOUR, 1);
  const local = ms => ms + zoneOffset(zone, ms);
  const ticks = ms => (BigInt(Math.round(local(ms))) * 10000n + EPOCH_TICKS).toString();
  const hours = ms => (local(ms) - midnightLocal) / HOUR;
  const clock = ms => {
    const minutes = Math.floor((local(ms) - midnightLocal) / 60000);
    return Math.floor(minutes / 60) + ':' + String(minutes % 60).padStart(2, '0');
  };
  const span = (st, et) => ({ ST: hours(st), ET: hours(et) });
  // "Name upto H:MM" when it ends before the next sunrise, else "Name"; then the next one's start.
  const upto = (quantity, name, from) => {
    const end = change(quantity, from);
    return { text: end < nextSunrise ? name(quantity(from)) + ' upto ' + clock(end) : name(quantity(from)), end };
  };
  const result = { GD: (BigInt(Date.UTC(y, m - 1, d, 12)) * 10000n + EPOCH_TICKS).toString(), SR: ticks(sunrise), SS: ticks(sunset) };
  const moonrise = rise(A.Body.Moon, +1, midnight, 1);
  const moonset = rise(A.Body.Moon, -1, midnight, 1);
  if (moonrise && moonrise < midnight + 24 * HOUR) result.MR = ticks(moonrise);
  if (moonset && moonset < midnight + 24 * HOUR) result.MS = ticks(moonset);

  // Each element at sunrise, and the next one when it too ends before the next sunrise.
  const withSkipped = (quantity, name, key, skippedKey) => {
    const one = upto(quantity, name, sunrise);
    result[key] = one.text;
    if (one.end < nextSunrise) {
      const two = upto(quantity, name, one.end);
      if (two.end < nextSunrise) result[skippedKey] = two.text;
    }
  };
  const tithiName = t => t === 14 ? 'Purnima' : t === 29 ? 'Amavasya' : TITHIS[t % 15];
  const tithi = QUANTITIES.tithi(sunrise);
  withSkipped(QUANTITIES.tithi, tithiName, 'TH', 'STH');
  result.TID = String(tithi + 1) + (result.STH ? ', ' + (mod(tithi + 1, 30) + 1) : '');
  result.PK = tithi < 15 ? 'S' : 'K';
  result.HD = (tithi < 15 ? 'Shukla ' : 'Krishna ') + tithiName(tithi);

  withSkipped(QUANTITIES.nakshatra, n => NAKSHATRAS[n], 'NK', 'SNK');
  withSkipped(QUANTITIES.yoga, n => YOGAS[n], 'YG', 'SYG');
  const karanaName = k => k === 0 ? 'Kimstughna' : k >= 57 ? ['Shakuni', 'Chatushpada', 'Naga'][k - 57] : KARANAS[(k - 1) % 7];
  const fk = upto(QUANTITIES.karana, karanaName, sunrise);
  const sk = upto(QUANTITIES.karana, karanaName, fk.end);
  result.FK = fk.text;
  result.SK = sk.text;
  if (sk.end < nextSunrise) {
    const third = upto(QUANTITIES.karana, karanaName, sk.end);
    if (third.end < nextSunrise) result.SKN = third.text;
  }
  result.MSN = upto(QUANTITIES.moonSign, s => SIGNS[s], sunrise).text;
  result.SSN = SIGNS[Math.floor(sidereal(sunTropical(sunrise), sunrise) / 30)];

  const newMoon = A.SearchMoonPhase(0, new Date(sunrise), -32).date.getTime();
  const month = (Math.floor(sidereal(sunTropical(newMoon), newMoon) / 30) + 1) % 12;
  result.AM = MONTHS[month];
  result.PM = MONTHS[tithi < 15 ? month : (month + 1) % 12];
  // The lunar year starts with Chaitra; Pausha, Magha and Phalguna early in a year belong to the last.
  const vikram = y + (month >= 9 && m <= 6 ? 56 : 57);
  result.SSV = 'Vikram Samvat ' + vikram + ', Shaka ' + (vikram - 135);

  const weekday = new Date(midnightLocal).getUTCDay();
  const part = (sunset - sunrise) / 8;
  const kalam = n => span(sunrise + (n - 1) * part, sunrise + n * part);
  result.RK = kalam(RAHU[weekday]);
  result.YGK = kalam(YAMAGANDA[weekday]);
  result.GK = kalam(GULIKAI[weekday]);
  const muhurta = (sunset - sunrise) / 15;
  const muhurtam = n => span(sunrise + (n - 1) * muhurta, sunrise + n * muhurta);
  result.AMT = weekday === 3 ? { ST: 0, ET: 0 } : muhurtam(8);
  result.DK = DUR_MUHURTAM[weekday].map(muhurtam);

  result.VK = [];
  result.AMG = [];
  let start = change(QUANTITIES.nakshatra, sunrise, -HOUR);
  while (start < nextSunrise) {
    const n = QUANTITIES.nakshatra(start + 1000);
    const end = change(QUANTITIES.nakshatra, start + 1000);
    [[VARJYAM, result.VK], [AMRIT, result.AMG]].forEach(([ghatis, list]) => {
      const st = start + (end - start) * ghatis[n] / 60;
      if (st >= sunrise && st < nextSunrise) list.push(span(st, st + (end - start) / 15));
    });
    start = end;
  }
  return { GetLanvomexForOneDayResult: { RV: { CAL: [result] } } };
}

// Sidereal longitudes of lagna, Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn, Rahu, Ketu,
// Uranus, Neptune, Pluto at that moment, and whether each is moving backwards.
const BODIES = [null, 'Sun', 'Moon', 'Mars', 'Mercury', 'Jupiter', 'Venus', 'Saturn', null, null, 'Uranus', 'Neptune', 'Pluto'];
function tropicalLongitudes(ms, lat, lng) {
  const time = A.MakeTime(new Date(ms));
  const list = BODIES.map(b => b && A.Ecliptic(A.GeoVector(A.Body[b], time, true)).elon);
  const ramc = rad(mod(A.SiderealTime(time) * 15 + lng, 360));
  const eps = rad(A.e_tilt(time).tobl);
  list[0] = mod(deg(Math.atan2(Math.cos(ramc), -(Math.sin(ramc) * Math.cos(eps) + Math.tan(rad(lat)) * Math.sin(eps)))), 360);
  const centuries = time.tt / 36525;
  list[8] = mod(125.04452 - 1934.136261 * centuries, 360);
  list[9] = mod(list[8] + 180, 360);
  return list;
}

function birth(body) {
  const { Year: y, Month: m, Day: d, Hour: h = 0, Minute: min = 0, Second: s = 0 } = body;
  if (!validDate(y, m, d) || ![h, min, s].every(Number.isInteger) || h < 0 || h > 23 || min < 0 || min > 59 || s < 0 || s > 59) {
    throw new Error('impossible date');
  }
  const city = place(Number(body.GeoId));
  const lat = Number.isFinite(body.Latitude) ? body.Latitude : city.lat;
  const lng = Number.isFinite(body.Longitude) ? body.Longitude : city.lng;
  const ms = localToUtc(city.timezone, Date.UTC(y, m - 1, d, h, min, s));
  const now = tropicalLongitudes(ms, lat, lng);
  const later = tropicalLongitudes(ms + 24 * HOUR, lat, lng);
  const longitudes = now.map(l => sidereal(l, ms));
  return { city, longitudes, retrograde: now.map((l, i) => i === 8 || i === 9 || (i > 0 && mod(later[i] - l, 360) > 180)) };
}

const signChar = sign => sign.toString(12);
function vargaSign(longitude, division) {
  const sign = Math.floor(longitude / 30);
  const inSign = longitude - sign * 30;
  const odd = sign % 2 === 0;
  switch (division) {
    case 1: return sign;
    case 2: return (inSign < 15) === odd ? 4 : 3;
    case 3: return (sign + 4 * Math.floor(inSign / 10)) % 12;
    case 4: return (sign + 3 * Math.floor(inSign / 7.5)) % 12;
    case 7: return (sign + (odd ? 0 : 6) + Math.floor(inSign * 7 / 30)) % 12;
    case 9: return Math.floor(longitude * 9 / 30) % 12;
  }
}

function kundli(body) {
  const { city, longitudes, retrograde } = birth(body);
  const kundlis = [1, 2, 3, 4, 7, 9].map(n => longitudes.map(l => signChar(vargaSign(l, n))).join(''));
  let atmakaraka = 1;
  for (let i = 2; i <= 7; i++) if (longitudes[i] % 30 > longitudes[atmakaraka] % 30) atmakaraka = i;
  const sun = longitudes[1];
  const planets = longitudes.map((l, i) => {
    const distance = Math.min(mod(l - sun, 360), mod(sun - l, 360));
    return { Id: i, Longitude: l, NakshtraId: Math.floor(l / (360 / 27)) + 1, Pada: Math.floor(l / (360 / 108)) % 4 + 1,
      IsRetrograde: retrograde[i], IsCombusted: COMBUST[i] !== undefined && distance < COMBUST[i] };
  });
  return { GetKundliInfoResult: { ISEX: false, RV: { TransactionId: ++transactions,
    KarakamsaAscendent: signChar(vargaSign(longitudes[atmakaraka], 9)), Kundlis: kundlis, Planets: planets,
    LocationInfo: { City: city.city, State: city.province, Country: city.country } } } };
}

function ashtakvarga(body) {
  const { longitudes } = birth(body);
  const signs = [1, 2, 3, 4, 5, 6, 7, 0].map(i => Math.floor(longitudes[i] / 30));
  const sum = row => row.reduce((a, b) => a + b, 0);
  const prastharashtakvargas = BINDUS.map((contributors, p) => {
    const rows = contributors.map((houses, c) => {
      const row = new Array(12).fill(0);
      houses.forEach(h => { row[(signs[c] + h - 1) % 12] = 1; });
      return row;
    });
    const totals = rows[0].map((_, s) => sum(rows.map(r => r[s])));
    return { Planet: p + 1, Vargas: rows.concat([totals]).map(r => r.concat([sum(r)])) };
  });
  const rows = prastharashtakvargas.map(p => p.Vargas[8].slice(0, 12));
  rows.push(rows[0].map((_, s) => sum(rows.map(r => r[s]))));
  return { GetPrastharashtakAndAshtakVargasResult: { ISEX: false, RV: { Ashtakvarga: rows, Prastharashtakvargas: prastharashtakvargas } } };
}

function geoLocations(text) {
  const query = text.trim().toLowerCase();
  const found = query.length === 0 ? [] : cityMapping
    .map((c, i) => ({ c, i }))
    .filter(({ c }) => c.city.toLowerCase().startsWith(query) || c.city_ascii.toLowerCase().startsWith(query))
    .sort((a, b) => b.c.pop - a.c.pop)
    .slice(0, 20);
  return { GetGeoLocationsResult: { RV: found.map(({ c, i }) => ({ CO: c.country, LO: c.city, ST: c.province, LAT: c.lat, LON: c.lng, GID: String(i + 1) })) } };
}

const ROUTES = { GetLanvomexForOneDay: oneDay, GetKundliInfo: kundli, GetPrastharashtakAndAshtakVargas: ashtakvarga };

const server = http.createServer((req, res) => {
  const send = (status, value) => {
    res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(value));
  };
  const path = req.url.split('?')[0].split('/').filter(Boolean);
  if (req.method === 'GET' && path[0] === 'GetGeoLocations') {
    return send(200, geoLocations(decodeURIComponent(path.slice(1).join('/'))));
  }
  const route = req.method === 'POST' && path.length === 1 && ROUTES[path[0]];
  if (!route) return send(404, { error: 'not found' });
  let data = '';
  req.on('data', chunk => { data += chunk; });
  req.on('end', () => {
    try {
      send(200, route(JSON.parse(data)));
    } catch (e) {
      send(400, { error: e.message });
    }
  });
});

server.listen(PORT, () => console.log('service stand-in listening on port ' + PORT));
